package com.daldavel.hub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubs.engine.Engine;
import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;

// Job 1: the dashboard opens on Home, closes with its exit button; the game's exit dialog opens the Games tab.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class DashboardTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		HubServer.shared();
		// as in a new process: the earlier screens' image loaders, which spin on an empty queue, end the way they do
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
		drain();
		freshHub();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HubConstant.HubInitialize(1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		drain();
		Engine.clear();
	}

	@Test
	public void opensOnHomeWithLoginAndClosesWithExitButton() throws Exception {
		HubConstant.HubShowMain(0);
		TabController tabs = dashboard();
		assertEquals("ActivityGroupHome", tabs.tabHost.getCurrentTabTag());
		Activity screen = tab(tabs);
		assertTrue(screen instanceof ActivityLogin);
		assertTrue(Dashboard.isOpen());

		tabs.findViewById(Resource.R("R.id.hubExitBtn")).performClick();
		assertFalse(Dashboard.isOpen());
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the engine hears of it on a thread of its own
		for (int i = 0; i < 200 && Engine.calls("callHubEventCallback").size() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("[callHubEventCallback(11, null, 0), callHubEventCallback(12, null, 0)]", Engine.calls("callHubEventCallback").toString());
	}

	@Test
	public void exitDialogGoOpensGamesTab() throws Exception {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TabController tabs = dashboard();
		assertEquals("ActivityGroupGames", tabs.tabHost.getCurrentTabTag());
		assertTrue(tab(tabs) instanceof ActivityGames);
	}

	// a game that hides the Games tab (its label "false" in the manifest): open(2) shows Home
	@Test
	public void goWithoutGamesTabOpensHome() throws Exception {
		for (android.content.pm.ActivityInfo a : shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).activities)
			if (a.name.equals(ActivityGroupGames.class.getName()))
				a.nonLocalizedLabel = "false";
		freshHub();
		HubConstant.HubInitialize(1, 0);
		HubConstant.HubShowMoreGames();
		TabController tabs = dashboard();
		assertEquals("ActivityGroupHome", tabs.tabHost.getCurrentTabTag());
	}

	// a fresh process: the hub's singletons start empty, as they are when the engine first calls HubInitialize
	private static void freshHub() throws Exception {
		HubConstant.HubUninitialize();
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
	}

	private TabController dashboard() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(TabController.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(TabController.class, i).setup().get();
	}

	// the TabHost starts the current tab's group in the controller's LocalActivityManager (Robolectric's TabHost does not)
	private Activity tab(TabController tabs) {
		Intent i = shadowOf(tabs.tabHost).getCurrentTabSpec() == null ? null : shadowOf(shadowOf(tabs.tabHost).getCurrentTabSpec()).getContentAsIntent();
		android.view.ViewGroup content = (android.view.ViewGroup) tabs.findViewById(android.R.id.tabcontent);
		content.addView(tabs.getLocalActivityManager().startActivity(tabs.tabHost.getCurrentTabTag(), i).getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
		TabGroupActivity group = (TabGroupActivity) tabs.getLocalActivityManager().getCurrentActivity();
		return group.getLocalActivityManager().getCurrentActivity();
	}

	// the hub work still running (an earlier test's requests and their results on the main looper) ends first
	private static void drain() throws InterruptedException {
		for (int i = 0; i < 200 && (!shadowOf(Looper.getMainLooper()).isIdle() || hubBusy()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	// a thread in hub code or in a hub request, other than a looper waiting for its next message or an image loader
	private static boolean hubBusy() {
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread() && !loader(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches("com\\.(daldavel\\.hub|loopj)\\..*"))
				&& Arrays.stream(e.getValue()).noneMatch(f -> f.getMethodName().equals("nativePollOnce")));
	}

	private static boolean loader(Thread t) {
		return t.getClass().getName().equals("com.daldavel.hub.httpclient.ImageLoader$ImageLoaderThread");
	}
}
