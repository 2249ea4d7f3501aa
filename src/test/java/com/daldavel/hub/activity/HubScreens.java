package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.resource.FriendsManager;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.engine.Engine;
import stubs.hub.HubServer;

// The steps the hub tests share: the reset between tests, the engine's start of the hub, the dashboard's tabs as a
// device shows them, the logins, and the waits on the main looper and the hub's threads (each up to 10 s).
public final class HubScreens {
	public static final String PW = "pw1234";

	private HubScreens() {
	}

	// as in a new process: the earlier screens' image loaders end, the hub work still running ends, the hub starts empty
	public static void reset() throws InterruptedException {
		// Order matters: ongoing work is drained before the singletons are emptied. Otherwise a
		// late result from an earlier test could land in the fresh hub.
		stopLoaders();
		drain();
		freshHub();
	}

	// the earlier screens' image loaders, which spin on an empty queue, end the way they do
	public static void stopLoaders() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
	}

	// the hub work still running (an earlier test's requests and their results on the main looper) ends first
	public static void drain() throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s. It gives up quietly rather than failing.
		for (int i = 0; i < 200 && (!shadowOf(Looper.getMainLooper()).isIdle() || hubBusy()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	// a thread in hub code or in a hub request, other than a looper waiting for its next message or an image loader
	private static boolean hubBusy() {
		// The test thread is left out because its own stack runs code under com.daldavel.hub. A
		// frame in nativePollOnce marks a looper idle on its queue, not busy. The regex takes hub
		// code and the com.loopj HTTP client.
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread() && !loader(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches("com\\.(daldavel\\.hub|loopj)\\..*"))
				&& Arrays.stream(e.getValue()).noneMatch(f -> f.getMethodName().equals("nativePollOnce")));
	}

	private static boolean loader(Thread t) {
		// Matched by class name string, so a renamed loader class is no longer interrupted or
		// excluded.
		return t.getClass().getName().equals("com.daldavel.hub.httpclient.ImageLoader$ImageLoaderThread");
	}

	// a fresh process: the hub's singletons start empty, as they are when the engine first calls HubInitialize
	public static void freshHub() {
		HubConstant.HubUninitialize();
		// A static flag, set back with reflection so every test starts with it false as a new
		// process would.
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
	}

	// the engine's start: the game's activity, then HubInitialize
	public static MainActivity startHub() {
		// The game's activity must exist before HubInitialize, as in the engine's order.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HubConstant.HubInitialize(1, 0);
		return main;
	}

	// the engine's start on a hub that may hold an earlier test's user: no one logged in
	public static MainActivity startLoggedOut() {
		MainActivity main = startHub();
		if (CSHub.isUserLoggedIn())
			CSHubInternal.getInstance().logoutUser();
		return main;
	}

	// the API tests' start: the hub as the engine starts it, no one logged in, nothing pending, the engine's record
	// empty; returns a tag for this test's names
	public static String startClean() throws InterruptedException {
		stopLoaders();
		// Drained again after the start, so the logout's own requests have ended too.
		drain();
		startLoggedOut();
		drain();
		Engine.clear();
		// nanoTime in base 36, e.g. 1000000 gives "lfls".
		return Long.toString(System.nanoTime(), 36);
	}

	// the screen tests' start: the Home tab of a hub that the engine has just started, nothing pending
	public static TabGroupActivity startHome() throws InterruptedException {
		reset();
		TabGroupActivity home = (TabGroupActivity) startTab(showMain(startHub()));
		drain();
		// Cleared after the drain, so the record holds only this test's calls.
		Engine.clear();
		return home;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the main looper's messages, then 50 ms for the other threads
	public static void tick() {
		idle();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}
	}

	// ticks until done (or 10 s); whether it is done
	public static boolean until(BooleanSupplier done) {
		// 200 ticks of 50 ms make the 10 s limit. It returns false on timeout instead of failing.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			tick();
		return done.getAsBoolean();
	}

	public static void waitFor(BooleanSupplier done) {
		until(done);
		// One more pass, so results that the last tick posted to the main looper are handled
		// before the assert. It fails if the wait timed out.
		idle();
		assertTrue(done.getAsBoolean());
	}

	// the engine's first call that starts with start (each callback reaches it on a thread of its own)
	public static String await(String start) {
		for (int i = 0; i < 200; i++) {
			// start must contain '('. The name before it picks the calls to scan, e.g.
			// "callHubCallback(7, " scans callHubCallback. Without '(' indexOf gives -1 and
			// substring throws.
			for (String c : Engine.calls(start.substring(0, start.indexOf('('))))
				if (c.startsWith(start))
					return c;
			tick();
		}
		fail("the engine never got " + start + ": " + Engine.calls);
		return null;
	}

	public static Object take(BlockingQueue<Object> out) throws InterruptedException {
		// poll returns null after 10 s, which fails here instead of later in the caller.
		Object o = out.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer within 10 s", o);
		return o;
	}

	public static void awaitToast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// until never fails, so this assert reports the toast actually shown.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	// the next activity of this class that the game's activity starts
	public static Intent awaitStart(Activity main, Class<?> cls) {
		for (int i = 0; i < 200; i++) {
			tick();
			// getNextStartedActivity removes what it returns, so intents for other classes are
			// dropped while waiting.
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(cls.getName()))
				return next;
		}
		fail(cls.getSimpleName() + " never started; toast: " + ShadowToast.getTextOfLatestToast());
		return null;
	}

	public static HubServer.Account account(String name) {
		return HubServer.shared().addAccount(name + "@x.com", name, PW);
	}

	// a login as the engine asks for it, by nickname
	public static void logIn(HubServer.Account me) {
		// The engine's login is by nickname, not e-mail.
		HubConstant.HubLoginEx(0, me.nickname, PW, 0, false, false);
		waitFor(() -> CSHubInternal.getInstance().isUserLoggedIn());
	}

	// the dashboard that the game's activity started
	public static TabController dashboard(Activity main) {
		idle();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(TabController.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(TabController.class, i).setup().get();
	}

	// HubShowMain as the engine calls it: the dashboard on its Home tab
	public static TabController showMain(Activity main) {
		HubConstant.HubShowMain(0);
		return dashboard(main);
	}

	// the TabHost starts the current tab's group in the controller's LocalActivityManager and shows its window
	// (Robolectric's TabHost does neither)
	public static ActivityGroup startTab(TabController tabs) {
		TabHost.TabSpec spec = shadowOf(tabs.tabHost).getCurrentTabSpec();
		View content = tabs.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent()).getDecorView();
		tabs.tabHost.getTabContentView().addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		idle();
		return (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
	}

	// Dashboard.open as the engine calls it, then that tab as the TabHost shows it
	public static ActivityGroup openTab(Activity main, int tab) {
		// Cleared so dashboard() reads the intent this open starts, not an older one.
		shadowOf(main).clearNextStartedActivities();
		assertTrue(Dashboard.open(tab));
		return startTab(dashboard(main));
	}

	// the screen a tab's group shows
	public static Activity screen(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	public static <T extends Activity> T awaitScreen(ActivityGroup group, Class<T> cls) {
		until(() -> cls.isInstance(screen(group)));
		return cls.cast(screen(group));
	}

	// a login, then the Friends tab once the login's game friends and the tab's requests have come
	public static ActivityFriendsEx friendsTab(Activity main, HubServer.Account me, int gameFriends, int requests) {
		logIn(me);
		FriendsManager fm = CSHubInternal.getInstance().getCurrentUser().getFriendsManager();
		// The login brings at most 3 game friends: 4 waits for 3, 0 waits for 0.
		waitFor(() -> fm.getFriendsOfGame().size() == Math.min(3, gameFriends));
		ActivityFriendsEx friends = (ActivityFriendsEx) screen(openTab(main, Dashboard.TAB_FRIENDS));
		// Both request lists together, and the manager no longer marked for a refresh, so no later
		// load changes the rows.
		waitFor(() -> friends.hub_lv_friend_request_to_me_adapter.getCount() + friends.hub_lv_friend_request_to_you_adapter.getCount() == requests
				&& !fm.isNeedRefreshRequest());
		return friends;
	}

	// the Friends tab's search button, then an entry of the find-friends menu: the intent it starts
	public static Intent searchEntry(Activity main, ActivityFriendsEx friends, int entry) {
		shadowOf(main).clearNextStartedActivities();
		friends.findViewById(Resource.R("R.id.hub_btn_search_friends")).performClick();
		ActivitySearchFriends menu = Robolectric.buildActivity(ActivitySearchFriends.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView entries = (ListView) menu.findViewById(Resource.R("R.id.hub_lv_find_friends"));
		// The menu's three entries must be laid out before getChildAt(entry) returns a row.
		waitFor(() -> entries.getChildCount() == 3);
		entries.performItemClick(entries.getChildAt(entry), entry, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	// the Login page of the Home tab: id and password typed, the login button tapped
	public static ActivityLogin loginOnPage(ActivityGroup home, String id, String pw) {
		ActivityLogin login = (ActivityLogin) screen(home);
		login.idField.setText(id);
		login.pwField.setText(pw);
		login.findViewById(Resource.R("R.id.hub_myinfo_login_btn")).performClick();
		return login;
	}

	// HubShowMain, a login on the Home tab, then my info's settings button: the settings list
	public static ActivityController<ActivityMyInfoEdit> openSettings(Activity main, String id, String pw) {
		ActivityGroup home = startTab(showMain(main));
		loginOnPage(home, id, pw);
		until(() -> screen(home) instanceof ActivityMyInfoEx);
		screen(home).findViewById(Resource.R("R.id.hub_edit_info")).performClick();
		return Robolectric.buildActivity(ActivityMyInfoEdit.class, awaitStart(main, ActivityMyInfoEdit.class)).setup();
	}

	// the state a request row's buttons show
	public static int state(ListView list, int row) {
		// The flipper's displayed child index is compared with the adapter's STATE_ constants.
		return ((ViewFlipper) list.getChildAt(row).findViewById(Resource.R("R.id.btns_flipper"))).getDisplayedChild();
	}

	// taps the views showing this text that take a tap
	public static void clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Only views with a click listener are tapped; a label showing the same text is skipped.
		for (View v : found)
			if (v.hasOnClickListeners())
				v.performClick();
	}
}
