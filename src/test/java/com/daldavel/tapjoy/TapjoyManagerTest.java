package com.daldavel.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.daldavel.module.ModuleManager;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;
import stubs.engine.ShadowTapjoyManager;

// Tapjoy as the engine drives the module it registered, through the Tapjoy stand-in (points move only by the calls made).
@RunWith(RobolectricTestRunner.class)
public class TapjoyManagerTest {
	// the codes the engine received so far, waiting for the expected count
	private static List<String> results(int count) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 s in all, then fails unless exactly count codes
		// arrived.
		for (int i = 0; i < 200 && Engine.calls("tapjoyResult").size() < count; i++) {
			Thread.sleep(50);
		}
		List<String> r = Engine.calls("tapjoyResult");
		assertEquals(r.toString(), count, r.size());
		return r;
	}

	@Test
	public void pointsOffersAndFeaturedAppSendTheirCodes() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		TapjoyManager tapjoy = ShadowTapjoyManager.registered;
		assertNotNull(tapjoy);
		Engine.clear();
		tapjoy.setConnectInfo("farm-app", "secret");
		tapjoy.tapjoyConnect();
		tapjoy.setUserID("farmer-1");

		tapjoy.getPoints();
		List<String> r = results(2);
		assertEquals("tapjoyResult(1)", r.get(0));
		// The second event is the balance times 100. Stripping non-digits and dividing gives, for
		// example, 1500 → 15. A minus sign would be stripped as well.
		int balance = Integer.parseInt(r.get(1).replaceAll("\\D", "")) / 100;

		// codes first, then the balance times 100 as a second event
		tapjoy.awardPoints(30);
		tapjoy.spendPoints(10);
		r = results(6);
		assertEquals("tapjoyResult(4)", r.get(2));
		// With a balance of 15, the award makes the engine hear 4500, and spending 10 then makes
		// it hear 3500.
		assertEquals("tapjoyResult(" + (balance + 30) * 100 + ")", r.get(3));
		assertEquals("tapjoyResult(3)", r.get(4));
		assertEquals("tapjoyResult(" + (balance + 20) * 100 + ")", r.get(5));

		// failures send the code alone
		tapjoy.spendPoints(balance + 21);
		tapjoy.getFeaturedApp();
		// spendPoints asked for one point more than the balance + 20 held, so it fails alone with
		// -3; getFeaturedApp adds the second failure.
		r = results(8);
		assertEquals("tapjoyResult(-3)", r.get(6));
		assertEquals("tapjoyResult(-2)", r.get(7));

		// the offer wall closes: the game resumes and the engine hears 5
		tapjoy.showOffers();
		ModuleManager.getInstance().onActivityResumed();
		assertEquals("tapjoyResult(5)", results(9).get(8));

		// points earned from an offer: the engine hears the balance
		tapjoy.earnedTapPoints(5);
		r = results(11);
		assertEquals("tapjoyResult(1)", r.get(9));
		// earnedTapPoints adds nothing itself, so the engine hears the unchanged balance + 20.
		assertEquals("tapjoyResult(" + (balance + 20) * 100 + ")", r.get(10));
	}
}
