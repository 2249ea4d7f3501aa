/*
 * Runs MainActivity under Robolectric and checks what the wrapper shows for the engine: numbered
 * dialogs, the download view, skins and background, the timer thread, pause and flush. The engine
 * records each native call as a string in Engine.calls, and awaitEngine polls that record while
 * running the main looper. Before each test the timer threads are ended, the static timer wait
 * flag is cleared, a fresh activity is set up and the call record is emptied; the timer threads
 * are ended again afterwards. Dialog flows go through showDialog with an id, then a check of the
 * shown title and a button click, with the main looper idled after each click.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.R;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.engine.ShadowWrapperRenderer;

// What the engine shows through MainActivity: dialogs, the download view, skins and background, and its timers.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// Done before the activity is built, so no timer thread from an earlier test is left
		// calling the engine.
		ShadowWrapperRenderer.endTimerThreads();
		// A static field, so it is set back by hand instead of coming fresh with the new activity.
		ReflectionHelpers.setStaticField(WrapperDirtyRenderer.class, "isTimerThreadWait", false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Cleared after setup, so calls made while starting up count for no assertion.
		Engine.clear();
	}

	@After
	public void stop() throws Exception {
		ShadowWrapperRenderer.endTimerThreads();
	}


	/**
	 * Up to 200 rounds of 50 ms, about 10 s, idling the main looper each round so work posted to
	 * the UI thread can produce the call; on failure the message lists every call received.
	 */
	private static void awaitEngine(String line) throws InterruptedException {
		for (int i = 0; i < 200 && !Engine.calls.contains(line); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("engine received " + line + ": " + Engine.calls, Engine.calls.contains(line));
	}

	/**
	 * The latest dialog must both be showing and carry this title.
	 */
	private static AlertDialog shown(String title) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the button's handler posted, so the next dialog or engine call is in place.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadingDialogClosesWhenTheEngineSaysSo() {
		// Setup shows this progress dialog on its own.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertTrue(loading.isShowing());
		activity.cancelLoadingDialog();
		assertFalse(loading.isShowing());
	}

	@Test
	public void resourceDownloadDialogsLeadToTheDownload() throws Exception {
		// A mounted card lets the flow pass the SD-card check on to the Wi-Fi checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Dialog 16 starts the chain License, SD-Card Notice, Wi-fi Error, Wi-fi recheck error.
		activity.showDialog(16);
		click(shown("License"), DialogInterface.BUTTON_POSITIVE);
		click(shown("SD-Card Notice"), DialogInterface.BUTTON_POSITIVE);
		// no Wi-Fi on the host: retry once, then the 3G download
		click(shown("Wi-fi Error"), DialogInterface.BUTTON_POSITIVE);
		click(shown("Wi-fi recheck error"), DialogInterface.BUTTON_POSITIVE);
		awaitEngine("nativeDownloadProcess()");

		activity.initializeDownloadView();
		activity.InitializeExitButton();
		activity.InitializeProgressStatus("Downloading");
		// 30 of 120 is a quarter, so the bar reads 25 out of 100.
		activity.ProgressBarStatus(30, 120);
		activity.showDownloadView(true);
		View exit = activity.findViewById(R.id.DView_Exit_Btn);
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ProgressStatus).getVisibility());
		assertEquals("Downloading", ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
		assertEquals(25, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
		exit.performClick();
		awaitEngine("nativeForceStopDownload()");
		activity.showDownloadView(false);
		assertEquals(View.GONE, exit.getVisibility());

		// Dialog 22: its OK finishes the activity.
		activity.showDialog(22);
		click(shown("Download error"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sdCardMissingEndsTheGame() {
		// With the card removed, dialog 17 leads to the SD-Card Error, which finishes the game and
		// starts no download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.showDialog(17);
		click(shown("SD-Card Notice"), DialogInterface.BUTTON_POSITIVE);
		click(shown("SD-Card Error"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(Engine.calls("nativeDownloadProcess").isEmpty());
	}

	@Test
	public void updateAlertUpdatesOrCancels() throws Exception {
		// These static fields supply the update dialog's title, text and target.
		WrapperUserDefined.dialogTitle = "New version";
		WrapperUserDefined.dialogText = "Update now?";
		WrapperUserDefined.update_URL = "market://details?id=farm.update";
		activity.showDialog(144);
		AlertDialog alert = shown("New version");
		assertEquals("Update now?", shadowOf(alert).getMessage().toString());
		// Cancel tells the engine and leaves the game running.
		click(alert, DialogInterface.BUTTON_NEGATIVE);
		awaitEngine("nativeCancelDownloadNewVersion()");
		assertFalse(activity.isFinishing());

		activity.showDialog(144);
		click(shown("New version"), DialogInterface.BUTTON_POSITIVE);
		// Update opens the URL with ACTION_VIEW and finishes the game.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=farm.update", opened.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reviewOpensTheStorePageWhenNoUrlIsGiven() {
		WrapperUserDefined.dialogTitle = "Rate us";
		// An empty review URL falls back to the store page of this app's own package; cancelMsg
		// labels the negative button.
		WrapperUserDefined.review_URL = "";
		WrapperUserDefined.cancelMsg = "Later";
		activity.showDialog(145);
		AlertDialog review = shown("Rate us");
		assertEquals("Later", review.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(review, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void purchaseConfirmationOnlyHandsTheBuyToTheEngine() throws Exception {
		WrapperUserDefined.price = "3,300";
		// Dialog 130 shows the price inside the web view notice.
		activity.showDialog(130);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		WebView notice = (WebView) confirm.findViewById(R.id.webView);
		assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("3,300"));
		click(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(confirm.isShowing());
		// Gives any call made off the UI thread time to show up before checking that none came.
		Thread.sleep(200);
		assertTrue(Engine.calls("nativeCallInappStart").isEmpty());

		// Dialog 129: its positive button starts the in-app purchase in the engine.
		activity.showDialog(129);
		confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertFalse(confirm.isShowing());
		assertTrue(Engine.calls("nativeCallInappStart").contains("nativeCallInappStart()"));
	}

	// a taller screen than the game's 320x480: the viewport keeps the game's aspect, the skins fill the rest
	@Test
	@Config(qualifiers = "w320dp-h600dp")
	public void skinsBackgroundAndProgressFollowTheViewport() {
		// The 600-row screen keeps a 480-row viewport for the 320-wide game; the 120 spare rows go
		// to the top and bottom skins, the bottom one 60.
		WrapperJinterface.getInstance().setDisplay();
		assertEquals(480, WrapperJinterface.GetScreenHeight());
		activity.setSkinProperty(2);
		View top = activity.findViewById(R.id.Skin_for_CENTER_TOP);
		View bottom = activity.findViewById(R.id.Skin_for_CENTER_BOTTOM);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(60, bottom.getLayoutParams().height);
		assertEquals(View.GONE, activity.findViewById(R.id.Skin_for_CENTER_LEFT).getVisibility());

		activity.InitializeProgressStatus("Loading");
		activity.InitializeExitButton();
		RelativeLayout.LayoutParams progress = (RelativeLayout.LayoutParams) activity.findViewById(R.id.ProgressStatus).getLayoutParams();
		RelativeLayout.LayoutParams exit = (RelativeLayout.LayoutParams) activity.findViewById(R.id.DView_Exit_Btn).getLayoutParams();
		// The progress line sits above the bottom skin and the exit button below the top one, both
		// inside the viewport.
		assertEquals(R.id.Skin_for_CENTER_BOTTOM, progress.getRule(RelativeLayout.ABOVE));
		assertEquals(R.id.Skin_for_CENTER_TOP, exit.getRule(RelativeLayout.BELOW));

		ImageView background = (ImageView) activity.findViewById(R.id.image_bg);
		activity.initializeBackgroundImage();
		// With property 3 the test expects the image shown, scaled FIT_END.
		activity.setBackgroundImageProperty(3);
		assertEquals(View.VISIBLE, background.getVisibility());
		assertNotNull(background.getDrawable());
		assertEquals(ImageView.ScaleType.FIT_END, background.getScaleType());
		activity.dismissBackgroundImage();
		assertEquals(View.GONE, background.getVisibility());
	}

	@Test
	public void dueTimersFireTheEngineRenderAndUnsetOnesDoNot() throws Exception {
		final WrapperRenderer renderer = activity.wrapperRenderer;
		// the surface comes up: the engine starts on the GL thread and the timer thread begins
		activity.wrapperView.queueEvent(new Runnable() {
			public void run() {
				renderer.onSurfaceCreated(null, null);
			}
		});
		String screen = activity.getResources().getDisplayMetrics().widthPixels + ", " + activity.getResources().getDisplayMetrics().heightPixels;
		// The engine gets the screen as "width, height" in pixels.
		awaitEngine("nativePreInit(" + screen + ")");
		// the GL view fills the screen the engine is given: no title bar above it
		assertEquals(screen, activity.wrapperView.getWidth() + ", " + activity.wrapperView.getHeight());
		// the engine's clock: wall time plus the time zone offset
		final long now = ShadowSystem.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
		// Timer 7 falls due one second from now; timer 8 is set and removed before it falls due,
		// so it must never fire.
		activity.wrapperView.queueEvent(new Runnable() {
			public void run() {
				renderer.SetTimer(7, now + 1000, 1000);
				renderer.SetTimer(8, now + 1000, 0);
				renderer.UnsetTimer(8);
			}
		});
		// Before the second passes no render may happen.
		Thread.sleep(300);
		assertTrue(Engine.calls("nativeRender").isEmpty());

		// Advances the Robolectric clock that now was taken from, making timer 7 due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		awaitEngine("nativeRender(7)");
		// Extra time for a second render to appear, had one been made.
		Thread.sleep(300);
		// a timer the engine does not set again fires once
		assertEquals(1, Engine.calls("nativeRender").size());
	}

	// paused before the view has its surface (the UI thread makes it), the game neither waits for the engine nor
	// pauses it, and goes on at resume
	@Test
	public void aPauseBeforeTheSurfaceReturnsAtOnce() throws Exception {
		final WrapperRenderer renderer = activity.wrapperRenderer;
		// were the pause to wait for the engine, this lets it go after 3 s
		Thread engineStart = new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					return;
				}
				// Only matters if the pause were blocked waiting for the engine to come up.
				ReflectionHelpers.setField(renderer, "isRendererInit", true);
			}
		};
		engineStart.start();
		long start = System.currentTimeMillis();
		controller.pause();
		long paused = System.currentTimeMillis() - start;
		// Stops the helper early, so it never sets the field when the pause returned quickly.
		engineStart.interrupt();
		engineStart.join();
		// Well under the 3 s release, so the pause did not wait for it.
		assertTrue("the pause took " + paused + " ms", paused < 1000);
		controller.resume();
		// The engine never started, so it is not told to pause.
		assertTrue(Engine.calls("nativePause").isEmpty());
	}

	// a frame reaches the screen only when the engine flushes: the GL view is asked to render
	@Test
	public void flushAsksTheViewForAFrame() {
		// A one-element array lets the anonymous view count calls.
		final int[] renders = new int[1];
		// Swaps the renderer's view for one that counts render requests.
		ReflectionHelpers.setField(activity.wrapperRenderer, "wrapperView", new GLSurfaceView(activity) {
			@Override
			public void requestRender() {
				renders[0]++;
			}
		});
		activity.wrapperRenderer.Flush();
		// One Flush gives exactly one render request.
		assertEquals(1, renders[0]);
	}
}
