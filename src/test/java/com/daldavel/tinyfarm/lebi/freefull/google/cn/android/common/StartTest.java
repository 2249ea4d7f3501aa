package com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.activity.TabController;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.tinyfarm.free.android.google.global.network.JAVA_Network;
import com.daldavel.wrapper.WrapperDirtyRenderer;
import com.daldavel.wrapper.WrapperRenderer;

import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.engine.ShadowWrapperRenderer;
import stubs.game.GameServer;
import stubs.hub.HubServer;

// The start: Robolectric builds MainActivity and takes it through create, start and resume; the GL thread (which
// Robolectric never drives) starts the engine. Each test prints what the engine received ("[engine] ...").
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GLSurfaceView view;
	private WrapperRenderer renderer;

	@Before
	public void start() throws Exception {
		HubServer.shared();
		GameServer.start();
		Engine.clear();
		// a new process: no engine timer runs and the timer starts from its first state
		ShadowWrapperRenderer.endTimerThreads();
		ReflectionHelpers.setStaticField(WrapperDirtyRenderer.class, "isTimerThreadWait", false);
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		activity = controller.get();
		view = (GLSurfaceView) activity.findViewById(R.id.glsurfaceview);
		// The renderer is read from GLSurfaceView's private field, so it is the instance the view
		// was given.
		renderer = ReflectionHelpers.getField(view, "mRenderer");
		// the engine starts on the view's GL thread (Robolectric never calls the renderer)
		view.queueEvent(new Runnable() {
			public void run() {
				renderer.onSurfaceCreated(null, null);
			}
		});
		// Setup fails unless nativeInit arrives exactly once within about 10 s.
		waitFor("nativeInit", 1);
	}

	@After
	public void stop() throws Exception {
		// Timer threads left running would carry into the next test.
		ShadowWrapperRenderer.endTimerThreads();
	}

	// job 1: loading dialog, GL view with its renderer, modules, network module, hub, news banner, engine start
	@Test
	public void startShowsLoadingAndStartsTheEngine() throws Exception {
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		System.out.println("[shown] " + loading.getClass().getSimpleName() + " \"" + shadowOf(loading).getMessage() + "\" showing=" + loading.isShowing());
		ViewGroup main = (ViewGroup) view.getParent();
		for (int i = 0; i < main.getChildCount(); i++) {
			View child = main.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				System.out.println("[shown] " + child.getClass().getSimpleName() + " " + activity.getResources().getResourceEntryName(child.getId()));
			}
		}
		System.out.println("[shown] GL view renderer: " + renderer.getClass().getSimpleName());

		assertTrue(loading.isShowing());
		// The user cannot dismiss the loading dialog.
		assertFalse(shadowOf(loading).isCancelable());
		assertEquals("Loading. Please wait...", shadowOf(loading).getMessage().toString());
		assertTrue(view.isShown());
		assertTrue(renderer instanceof WrapperDirtyRenderer);
		// The activity keeps the same renderer the view uses.
		assertSame(renderer, ReflectionHelpers.getField(activity, "wrapperRenderer"));
		// ModuleManager.load built the ad and Tapjoy modules, which register with the engine
		assertEquals(1, Engine.calls("mopubInitialize").size());
		assertEquals(1, Engine.calls("tapjoyInitialize").size());
		assertSame(JAVA_Network.getInstance(), activity.NetworkModule);
		assertSame(activity, ReflectionHelpers.getField(JAVA_Network.getInstance(), "mainActivity"));
		assertEquals(1, Engine.calls("callCSHubInitialize").size());
		assertSame(activity, HubConstant.mainActivity);
		assertEquals(activity.getPackageName(), HubConstant.APPID);
		assertNotNull(ReflectionHelpers.getField(activity, "wrapperNotice"));
		assertEquals(1, Engine.calls("nativePreInit").size());
		// nativeInit's last argument names the activity class.
		assertTrue(Engine.calls("nativeInit").get(0).endsWith(", MainActivity)"));
	}

	// job 2: pause reaches the engine; resume returns and, once the engine confirms its queue, resumes it; destroy
	// ends the process after 450 ms (refused here, so the test JVM lives on)
	@Test
	public void pauseResumeAndDestroy() throws Exception {
		// the engine's input box is up: the keyboard goes with the pause and comes back after the resume
		activity.showInputControls(true);
		ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		controller.pause();
		waitFor("nativePause", 1);
		// Pausing hides the keyboard.
		assertFalse(keyboard.isSoftInputVisible());
		controller.resume();
		waitFor("nativeResumeClet", 1);
		// The keyboard returns a while after the resume; wait up to 2 s.
		for (int i = 0; i < 40 && !keyboard.isSoftInputVisible(); i++) {
			Thread.sleep(50);
		}
		assertTrue(keyboard.isSoftInputVisible());
		assertFalse(Engine.calls("nativeCheckQueueEvent").isEmpty());
		assertEquals(1, Engine.calls("nativeResume").size());
		// The renderer reaches STATE_RESUME on its own thread; poll up to 2 s.
		for (int i = 0; i < 100 && renderer.getRendererState() != WrapperRenderer.STATE_RESUME; i++) {
			Thread.sleep(20);
		}
		assertEquals(WrapperRenderer.STATE_RESUME, renderer.getRendererState());

		// Destroy calls System.exit after a delay. NoExit records the status and throws instead,
		// so the JVM stays up.
		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			controller.pause().stop().destroy();
			// Wait up to 10 s for the delayed exit.
			for (int i = 0; i < 200 && noExit.status == null; i++) {
				Thread.sleep(50);
			}
		} finally {
			// Removing the manager in finally lets later tests and the runner exit normally.
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), noExit.status);
		// Destroy clears the network module's reference to the activity.
		assertNull(ReflectionHelpers.getField(JAVA_Network.getInstance(), "mainActivity"));
	}

	// job 3: keys and touches reach the engine (nativeEvent) as the event handler encodes them
	@Test
	public void keysAndTouchesReachTheEngine() throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 20, 0));
		// Exactly four calls are expected, so the volume key must not reach the engine.
		waitFor("nativeEvent", 4);

		List<String> events = Engine.calls("nativeEvent");
		// 82 is KEYCODE_MENU; 2 marks the key going down and 3 the key coming up.
		assertEquals("nativeEvent(2, 82, -1, -1)", events.get(0));
		assertEquals("nativeEvent(3, 82, -1, -1)", events.get(1));
		// multi-touch: pointer id + 1, x << 16 | y, pointer count
		assertEquals("nativeEvent(" + 0x80000004 + ", 1, " + (10 << 16 | 20) + ", 1)", events.get(2));
		// With x 10 and y 20 the position packs to 655360 + 20 = 655380; the up event differs only
		// in its first value.
		assertEquals("nativeEvent(" + 0x80000006 + ", 1, " + (10 << 16 | 20) + ", 1)", events.get(3));
	}

	// job 4: Back in the event page steps back, then closes it and reloads the player's data from the server
	@Test
	public void backStepsThroughTheEventPageThenReloads() throws Exception {
		WebView eventWebView = (WebView) activity.findViewById(R.id.eventWebView);
		// the event page is shown and the user has followed a link in it (Robolectric's WebView keeps no history itself)
		eventWebView.setVisibility(View.VISIBLE);
		shadowOf(eventWebView).pushEntryToHistory("https://127.0.0.1/event/1");
		shadowOf(eventWebView).pushEntryToHistory("https://127.0.0.1/event/2");
		// Cleared so the reload's requests are counted from zero.
		GameServer.received.clear();

		pressBack();
		// The first Back goes one page back; the page stays shown, with a ProgressDialog over it.
		assertEquals("https://127.0.0.1/event/1", eventWebView.getUrl());
		assertEquals(View.VISIBLE, eventWebView.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		pressBack();
		assertEquals(View.GONE, eventWebView.getVisibility());
		// The second Back hides the page and blanks it.
		assertEquals("about:blank", eventWebView.getUrl());
		// The reload sends three requests; wait up to 10 s for them.
		for (int i = 0; i < 200 && GameServer.received.size() < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertNotNull(GameServer.last("GetMemberData"));
		assertEquals("0", GameServer.last("GetInventory").get("MapNo"));
		assertNotNull(GameServer.last("GetAdditionData"));
	}

	// job 4: otherwise Back asks before leaving: "EXIT GAME" tells the engine, "GO" opens the hub's Games tab
	@Test
	public void backOffersToExitOrToOpenTheHubGames() throws Exception {
		// a new process: the hub is not initialised nor open until the engine initialises it
		HubConstant.HubUninitialize();
		// Dashboard.opened is static and would otherwise carry over from an earlier test.
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		HubConstant.HubInitialize(1, 0);
		// Runs what HubInitialize posted to the main thread before Back is pressed.
		shadowOf(Looper.getMainLooper()).idle();

		pressBack();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals("EXIT GAME", shadowOf(exit).getTitle().toString());
		assertEquals("Play Acme`s Another Game!", shadowOf(exit).getMessage().toString());
		// EXIT GAME is the positive button.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Engine.calls("nativeCallGameOver").size());
		assertFalse(exit.isShowing());

		pressBack();
		exit = (AlertDialog) ShadowDialog.getLatestDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TabController.class.getName(), started.getComponent().getClassName());
		assertEquals(2, Dashboard.getTabIndex());
		// GO does not end the game, so the count stays at one.
		assertEquals(1, Engine.calls("nativeCallGameOver").size());
		// Closes the hub so that it is not left open for later tests.
		Dashboard.close();
	}

	private void pressBack() throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling lets dialogs and posted work appear before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}


	// waits (up to 10 s) until the engine has received count calls of name, running the main looper meanwhile
	private void waitFor(String name, int count) throws Exception {
		for (int i = 0; i < 200 && Engine.calls(name).size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(name, count, Engine.calls(name).size());
	}

	// refuses System.exit and notes its status
	private static class NoExit extends SecurityManager {
		volatile Integer status;

		/**
		 * Every other permission is allowed, so only exit is refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int exitStatus) {
			status = exitStatus;
			// Throwing keeps System.exit from ending the JVM.
			throw new SecurityException("System.exit(" + exitStatus + ")");
		}
	}
}
