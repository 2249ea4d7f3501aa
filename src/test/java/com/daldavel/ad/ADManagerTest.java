/*
 * Each test builds MainActivity, takes the ADManager that ShadowADManager recorded and clears the
 * Engine stub's call log. It then drives the ads as the engine would: it sets ad unit ids, creates
 * ad layouts, switches their visibility and clicks the house ads. Work posted to the main looper
 * is run by idling it, and engine reports are awaited by polling the log for an exact call string
 * such as clickAdWidget(21).
 */
package com.daldavel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daldavel.ad.mopub.ADManager;
import com.daldavel.module.ModuleManager;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;
import stubs.engine.ShadowADManager;

// Ads as the engine drives the ad module it registered (ADManager -> MopubManager), through the MoPub stand-in.
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
	private MainActivity activity;
	private ADManager ads;

	@Before
	public void start() {
		// setup() runs the activity through creation and resume before the registered ADManager is
		// read.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ads = ShadowADManager.registered;
		// Drops the calls made during setup, so each test sees only its own.
		Engine.clear();
	}

	/**
	 * Checks the log before each round: at most 200 rounds of idling the main looper and sleeping
	 * 50 ms, about 10 seconds, then fails with the whole log in the message.
	 */
	private static void awaitEngine(String line) throws InterruptedException {
		for (int i = 0; i < 200 && !Engine.calls.contains(line); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("engine received " + line + ": " + Engine.calls, Engine.calls.contains(line));
	}

	// the layout the last adCreate added: the house ad under the MoPub view
	private FrameLayout lastAdLayout() {
		// Each adCreate adds its FrameLayout as the last child of the content view; child 0 is the
		// house ad ImageView, child 1 the MoPubView.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void bannerShowsAndHidesAndItsHouseAdClickReachesTheEngine() throws Exception {
		assertNotNull(ads);
		ads.setMopubID(0, "banner-unit");
		ads.adCreate(0, 0);
		// adCreate posts its view work to the main looper; idling runs it before the layout is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout layout = lastAdLayout();
		ImageView houseAd = (ImageView) layout.getChildAt(0);
		MoPubView mopub = (MoPubView) layout.getChildAt(1);
		assertNotNull(houseAd.getDrawable());
		assertEquals(320, ads.getAdSize(0, 1, 0));

		ads.setVisibleAdBanner(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, houseAd.getVisibility());
		assertEquals(View.VISIBLE, mopub.getVisibility());
		// no ad is clicked by itself
		Thread.sleep(200);
		assertTrue(Engine.calls("clickAdWidget").isEmpty());

		houseAd.performClick();
		awaitEngine("clickAdWidget(21)");
		// The house ad click also starts an activity with the market page of the app's own
		// package.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		// back in the game after the ad
		ModuleManager.getInstance().onCletResumed();
		awaitEngine("clickAdWidget(35)");
		// a banner loaded for its ad unit takes the house ad's place
		ads.refreshAdBanner(0);
		// Checked without idling the looper, so the house ad must be hidden by the time
		// refreshAdBanner returns.
		assertEquals(View.GONE, houseAd.getVisibility());

		ads.setVisibleAdBanner(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, houseAd.getVisibility());
		assertEquals(View.GONE, mopub.getVisibility());
		ads.destroy(0);
		shadowOf(Looper.getMainLooper()).idle();
		// destroy removes both views from the layout.
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void rectAndPadShowHouseAdsAndOfflineClicksSayOffline() throws Exception {
		ads.adCreate(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout rect = lastAdLayout();
		ads.adCreate(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout pad = lastAdLayout();

		// 2: the house ad only
		ads.setVisibleAdRect(0, 2);
		ads.setVisibleAdPad(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, rect.getChildAt(0).getVisibility());
		assertEquals(View.GONE, rect.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, pad.getChildAt(0).getVisibility());

		// With no active network, each house ad click is still reported, with 27 for rect and 29
		// for pad.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		rect.getChildAt(0).performClick();
		awaitEngine("clickAdWidget(27)");
		pad.getChildAt(0).performClick();
		awaitEngine("clickAdWidget(29)");
	}

	@Test
	public void fullScreenAdWithoutAdUnitReportsFailure() throws Exception {
		// No setMopubID(3, ...) call precedes this, so showing the full-screen ad reports 30, not
		// 4.
		ads.adCreate(0, 3);
		shadowOf(Looper.getMainLooper()).idle();
		ads.setVisibleAdFull(0, 1);
		awaitEngine("clickAdWidget(30)");
		assertTrue(!Engine.calls.contains("clickAdWidget(4)"));
	}

	@Test
	public void fullScreenAdLoadedForItsAdUnitIsShownAndTheEngineIsTold() throws Exception {
		// With an ad unit set at index 3, showing the full-screen ad reports 4, not 30.
		ads.setMopubID(3, "full-unit");
		ads.adCreate(0, 3);
		shadowOf(Looper.getMainLooper()).idle();
		ads.setVisibleAdFull(0, 1);
		awaitEngine("clickAdWidget(4)");
		assertTrue(!Engine.calls.contains("clickAdWidget(30)"));
	}
}
