package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.protect.ProtectServer;

// Anti-hack protection: the engine's list, the protection server's list, and the dialog and exit on a hit.
@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
	private MainActivity activity;
	private ProtectServer server;

	@Before
	public void start() throws Exception {
		// The server URL is set before the activity is built, so it is in place however early the
		// wrapper reads it.
		server = ProtectServer.start();
		System.setProperty("protect.baseUrl", server.base());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The game's own process, plus a tool process whose name carries a ":service" suffix. The
		// listed package name still has to match that tool process.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
		game.processName = activity.getPackageName();
		ActivityManager.RunningAppProcessInfo tool = new ActivityManager.RunningAppProcessInfo();
		tool.processName = "org.cheat.memoryeditor:service";
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(game, tool));
		// Cleared after setup, so calls made during the start do not count.
		Engine.clear();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Only sleeps, without idling the looper, for up to 200 x 50 ms = 10 s. Returns every call
	 * with that name.
	 */
	private static List<String> awaitEngine(String name) throws InterruptedException {
		for (int i = 0; i < 200 && Engine.calls(name).isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertFalse("engine received " + name + ": " + Engine.calls, Engine.calls(name).isEmpty());
		return Engine.calls(name);
	}

	@Test
	public void listedProcessShowsTheDialogAndTheGameExits() throws Exception {
		server.setPackageNames("org.cheat.memoryeditor");
		// the engine's own list is empty: nothing is found yet
		assertFalse(activity.wrapperProtection.excute());

		activity.wrapperProtection.getDataFromWeb();
		awaitEngine("nativeSetHackAppData");
		AlertDialog dialog = null;
		// The loading dialog from the start is a ProgressDialog, which is also an AlertDialog.
		// Polling continues, up to 10 s, until a different dialog is the latest.
		for (int i = 0; i < 200 && (dialog == null || dialog instanceof ProgressDialog); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			Thread.sleep(50);
		}
		try {
			assertTrue(dialog.isShowing());
			assertEquals("Memory Hack Application Detected", shadowOf(dialog).getTitle().toString());
			assertEquals(activity.getString(R.string.util_context), shadowOf(dialog).getMessage().toString());
			assertFalse(shadowOf(dialog).isCancelable());
		} finally {
			// the exit thread dismisses this dialog, then calls System.exit(0) 5 s later: without it, the thread
			// stops at the dismiss and the test JVM lives on
			ReflectionHelpers.setField(activity.wrapperProtection, "mResultDialog", null);
		}

		// a fresh start with the server down: the engine hands back the list it keeps, so the tool is still found
		server.stop();
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
		try {
			assertTrue(fresh.wrapperProtection.excute());
		} finally {
			ReflectionHelpers.setField(fresh.wrapperProtection, "mResultDialog", null);
		}
	}

	@Test
	public void unlistedProcessesLetTheGameGoOnAndTheEngineKeepsTheList() throws Exception {
		server.setPackageNames("com.other.speedhack", "net.gameguardian");
		server.setPeriod(600);
		long before = System.currentTimeMillis();
		activity.wrapperProtection.getDataFromWeb();
		String stored = awaitEngine("nativeSetHackAppData").get(0);
		// The server's list reaches the engine as given, with an expiry in ms as the last
		// argument.
		assertTrue(stored, stored.startsWith("nativeSetHackAppData([com.other.speedhack, net.gameguardian], "));
		// Expiry = request time + period in seconds x 1000, so a period of 600 adds 600000 ms.
		long expiry = Long.parseLong(stored.replaceAll(".*, (\\d+)\\)$", "$1"));
		assertTrue(expiry >= before + 600000 && expiry <= System.currentTimeMillis() + 600000);
		// Gives the check 300 ms to raise a dialog before confirming that none appeared.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// the loading dialog is still the last one shown
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("/common/protect/check.c2s", server.requests().get(0).path);
	}
}
