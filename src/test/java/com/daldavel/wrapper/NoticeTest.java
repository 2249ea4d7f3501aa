/*
 * Drives the Notice banner against a local promo server and reads its outcomes as resultPostNotice
 * codes sent to the engine. Setup points promo.baseUrl at the server before the activity is built.
 * The engine log is cleared afterwards, so only calls caused by each test are counted. The happy
 * path runs in order: initialise, show, a failed click, a successful click, collecting the reward,
 * rolling the banner, then hiding it. The other two tests expect no network to give -2 with no
 * request sent, and an HTTP 500 to give -3.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;
import stubs.promo.PromoServer;

// The news banner (Notice) as the engine drives it, through the promo server stand-in, after the real start.
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private MainActivity activity;
	/**
	 * Started fresh for each test and stopped in stop(), so banners, queued failures and logged
	 * requests never carry over.
	 */
	private PromoServer promo;

	@Before
	public void start() throws Exception {
		promo = PromoServer.start();
		System.setProperty("promo.baseUrl", promo.base());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clearing after setup drops the engine calls made during start-up.
		Engine.clear();
	}

	@After
	public void stop() {
		promo.stop();
	}

	/**
	 * Polls up to 300 times at 50 ms, about 15 s, idling the main looper each time so work posted
	 * to the UI thread runs. It matches the exact call text, such as "resultPostNotice(0)", and
	 * the failure message lists every call received.
	 */
	private static void awaitEngine(String line) throws InterruptedException {
		for (int i = 0; i < 300 && !Engine.calls.contains(line); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("engine received " + line + ": " + Engine.calls, Engine.calls.contains(line));
	}

	/**
	 * Scans from the last child back, so it returns the most recently added LinearLayout under
	 * content, or null if there is none.
	 */
	private LinearLayout noticeBar() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (content.getChildAt(i) instanceof LinearLayout) {
				return (LinearLayout) content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void bannerIsShownClickedRewardedAndHidden() throws Exception {
		byte[] png = Files.readAllBytes(new File("src/main/assets/common/NoticeImage/imgNotice_Close.png").toPath());
		String image = promo.putImage("banner.png", png);
		// The 7 and 70 come back as pid and bid in the open report, and 5 comes back as the reward
		// from getReward.
		promo.addBanner(7, 70, 5, "https://farm.example/event", image, image, image);

		activity.wrapperNotice.initializeNotice(0, 0, 0);
		awaitEngine("resultPostNotice(0)");
		PromoServer.Request request = promo.requests().get(0);
		assertEquals("/common/promotion/request.c2s", request.path);
		assertTrue(request.verified());
		assertTrue(request.body.contains("\"appid\":\"" + activity.getPackageName() + "\""));

		// the banner views were posted to the UI thread before the ready call
		shadowOf(Looper.getMainLooper()).idle();
		activity.wrapperNotice.showNotice();
		LinearLayout bar = noticeBar();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// the news button takes the size setLotate gives it, 31 x 80 dp
		bar.getChildAt(0).measure(0, 0);
		// measure(0, 0) passes UNSPECIFIED both ways, so the button reports the size its own
		// layout params give it.
		assertEquals(31, bar.getChildAt(0).getMeasuredWidth());
		assertEquals(80, bar.getChildAt(0).getMeasuredHeight());

		// the player taps the banner once the server fails the click, then again
		View banner = ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
		// With one click set to fail, the click reports -1 and then -4. Resetting to 0 lets the
		// next click succeed with 1.
		promo.failAction(1);
		banner.performClick();
		awaitEngine("resultPostNotice(-1)");
		awaitEngine("resultPostNotice(-4)");
		promo.failAction(0);
		banner.performClick();
		awaitEngine("resultPostNotice(1)");
		// The successful click starts an activity that opens the banner's link.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://farm.example/event", opened.getDataString());

		// back in the game: the click's reward is collected once
		File config = new File(activity.getFilesDir(), "config.properties");
		// Waits up to 5 s for rewardTime to reach config.properties before resume() is asked to
		// pay the reward.
		for (int i = 0; i < 100 && !new String(Files.readAllBytes(config.toPath())).contains("rewardTime"); i++) {
			Thread.sleep(50);
		}
		activity.wrapperNotice.resume();
		awaitEngine("resultPostNotice(3)");
		assertEquals(5, activity.wrapperNotice.getReward());
		// The reward is handed out once: 5 on the first call, then 0.
		assertEquals(0, activity.wrapperNotice.getReward());

		// pulled out by the news button, the banner rolls every 7 s and each shown banner is reported as opened
		bar.getChildAt(0).performClick();
		// Advances the main looper's clock by 7 s, so the roll timer fires without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		String opened7 = null;
		// Polls up to 5 s for an open.c2s request and keeps the body of the last one found.
		for (int i = 0; i < 100 && opened7 == null; i++) {
			for (PromoServer.Request r : promo.requests()) {
				if (r.path.equals("/common/promotion/open.c2s")) {
					opened7 = r.body;
				}
			}
			Thread.sleep(50);
		}
		assertTrue(opened7, opened7.contains("\"pid\":7") && opened7.contains("\"bid\":70"));

		activity.wrapperNotice.hideNotice();
		shadowOf(Looper.getMainLooper()).idle();
		// Hiding leaves the bar INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void noNetworkIsAConnectionError() throws Exception {
		// With a null active network, initialisation must fail before any request is sent.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.wrapperNotice.initializeNotice(0, 1, 0);
		awaitEngine("resultPostNotice(-2)");
		// Waits 300 ms so that a late success code or request would show up before the negative
		// checks.
		Thread.sleep(300);
		assertFalse(Engine.calls.contains("resultPostNotice(0)"));
		assertTrue(promo.requests().isEmpty());
	}

	@Test
	public void serverErrorIsABackOfficeError() throws Exception {
		// Every promo request now gets HTTP 500, which the Notice reports as -3.
		promo.httpError(500);
		activity.wrapperNotice.initializeNotice(0, 0, 0);
		awaitEngine("resultPostNotice(-3)");
	}
}
