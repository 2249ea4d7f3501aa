/*
 * Checks how the dashboard opens, shows its tabs and closes when the engine drives it, using the
 * shared helpers to start the hub, show tabs and wait. Each test starts from a reset hub and a
 * newly built game activity. The main looper has been run, pending hub work drained and the
 * engine's record emptied. As a result, the engine calls each test counts come from that test
 * alone.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.engine.Engine;
import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;

// The dashboard opens on Home, closes with its exit button; the game's exit dialog opens the Games tab.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class DashboardTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		// Only gets the shared stub server; reset then empties the hub before the game's activity
		// starts.
		HubServer.shared();
		reset();
		main = startHub();
		// Runs the start's looper messages and waits for hub threads, then empties the engine's
		// record so startup calls are not counted.
		idle();
		drain();
		Engine.clear();
	}

	@Test
	public void opensOnHomeWithLoginAndClosesWithExitButton() throws Exception {
		// showMain builds the dashboard the hub asked the game's activity to start.
		TabController tabs = showMain(main);
		assertEquals("ActivityGroupHome", tabs.tabHost.getCurrentTabTag());
		// The Home group has to be started by hand; on a reset hub its first screen is the login.
		Activity screen = screen(startTab(tabs));
		assertTrue(screen instanceof ActivityLogin);
		assertTrue(Dashboard.isOpen());

		// The exit button closes the dashboard and starts the game's activity again.
		tabs.findViewById(Resource.R("R.id.hubExitBtn")).performClick();
		assertFalse(Dashboard.isOpen());
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the engine hears of it on a thread of its own
		until(() -> Engine.calls("callHubEventCallback").size() >= 2);
		// Events 11 and 12, each with null parameters and 0, must be the only ones, in this order.
		assertEquals("[callHubEventCallback(11, null, 0), callHubEventCallback(12, null, 0)]", Engine.calls("callHubEventCallback").toString());
	}

	// the Back key on the Home tab's Login closes the hub as on a device
	@Test
	public void backFromLoginClosesTheHub() {
		// Back is sent straight to the login screen shown in the Home tab.
		screen(startTab(showMain(main))).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(Dashboard.isOpen());
		// Only the start of event 12's call is matched; its parameters are not checked.
		await("callHubEventCallback(12, ");
	}

	// each tab shows its word over its image, whose look tells the open tab from the others
	@Test
	public void tabsShowTheirWordOverAnImageOfTwoStates() {
		TabController tabs = showMain(main);
		for (String word : new String[] { "Home", "Friends", "Games" }) {
			ArrayList<View> found = new ArrayList<View>();
			tabs.tabHost.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
			// A tab's word can appear in other views, so only a view whose parent is a tab
			// indicator counts, and that parent is the tab.
			View tab = (View) found.stream().filter(v -> v.getParent() instanceof TabController.TabIndicatorView).findFirst().get().getParent();
			// The indicator's first child is its image.
			Drawable icon = ((ImageView) ((ViewGroup) tab).getChildAt(0)).getDrawable();
			// The drawable shown with no state must differ from the one shown when selected, so
			// the image has two states.
			icon.setState(new int[0]);
			Drawable shut = icon.getCurrent();
			icon.setState(new int[] { android.R.attr.state_selected });
			assertNotSame(shut, icon.getCurrent());
		}
	}

	@Test
	public void exitDialogGoOpensGamesTab() throws Exception {
		// Back on the game's activity shows its exit dialog.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is the one that opens the hub.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TabController tabs = dashboard(main);
		assertEquals("ActivityGroupGames", tabs.tabHost.getCurrentTabTag());
		assertTrue(screen(startTab(tabs)) instanceof ActivityGames);
	}

	// a game that hides the Games tab (its label "false" in the manifest): open(2) shows Home
	@Test
	public void goWithoutGamesTabOpensHome() throws Exception {
		// Sets the Games group's packaged label to false, which is how a game marks that tab as
		// hidden.
		for (android.content.pm.ActivityInfo a : shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).activities)
			if (a.name.equals(ActivityGroupGames.class.getName()))
				a.nonLocalizedLabel = "false";
		// Empties the hub's singletons so initialize runs again with the changed label in place.
		freshHub();
		HubConstant.HubInitialize(1, 0);
		// Show more games asks for the Games tab; without it the dashboard must open on Home.
		HubConstant.HubShowMoreGames();
		TabController tabs = dashboard(main);
		assertEquals("ActivityGroupHome", tabs.tabHost.getCurrentTabTag());
	}
}
