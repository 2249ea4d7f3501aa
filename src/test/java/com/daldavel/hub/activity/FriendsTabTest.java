package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.FriendsManager;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// Friends tab of the dashboard: the friend pages, paging on scroll, and the request rows.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class FriendsTabTest {
	static int seq;
	HubServer hub;
	String game;
	String tag = "ft" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		// as in a new process: the earlier screens' image loaders, which spin on an empty queue, end the way they do
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
		drain();
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		HubConstant.HubUninitialize();
	}

	@Test
	public void friendPagesShowTheFriendsAndPageOnScroll() {
		HubServer.Account me = account("me");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = "1";
		for (int i = 0; i < 4; i++) {
			HubServer.Account f = account("g" + i);
			f.games.add(game);
			hub.makeFriends(me.uid, f.uid);
		}
		hub.makeFriends(me.uid, account("o").uid);

		ActivityFriendsEx friends = openFriendsTab(main, me, 4, 0);
		// the login brought 3 game friends; reaching the end of the list loaded the 4th, then found no more
		waitFor(() -> friends.gameListFooter.getDisplayedChild() == 1);
		assertEquals(4, friends.hub_lv_friend_game_adapter.getCount());
		assertEquals(hub.account(tag + "g3").nickname, friends.hub_lv_friend_game_adapter.getItem(3).nickname);
		assertEquals(1, friends.hub_lv_friend_other_adapter.getCount());
		assertEquals(tag + "o", friends.hub_lv_friend_other_adapter.getItem(0).nickname);
	}

	@Test
	public void requestRowsEndInTheStatesTheCodeSets() {
		HubServer.Account me = account("me"), a = account("a"), b = account("b"), c = account("c");
		hub.addFriendRequest(a.uid, me.uid);
		hub.addFriendRequest(b.uid, me.uid);
		hub.addFriendRequest(me.uid, c.uid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityFriendsEx friends = openFriendsTab(main, me, 0, 3);
		assertEquals(1, friends.hub_lv_friend_request_to_you_adapter.getCount());

		showPage(friends, 2);
		click(friends.requestToMeListView, 0, "btn_accept");
		waitFor(() -> state(friends.requestToMeListView, 0) == FriendRequestListViewAdapter.STATE_ADDED);
		assertTrue(hub.areFriends(me.uid, a.uid));
		assertEquals(a.nickname, friends.hub_lv_friend_game_adapter.getItem(0).nickname);
		click(friends.requestToMeListView, 1, "btn_deny");
		waitFor(() -> state(friends.requestToMeListView, 1) == FriendRequestListViewAdapter.STATE_REQUEST);
		assertEquals("denied", hub.friendRequests.get(hub.friendRequests.size() - 2).state);

		showPage(friends, 3);
		click(friends.requestToYouListView, 0, "btn_cancel");
		waitFor(() -> state(friends.requestToYouListView, 0) == FriendRequestListViewAdapter.STATE_REQUEST);
		assertEquals("cancelled", hub.friendRequests.get(hub.friendRequests.size() - 1).state);
		click(friends.requestToYouListView, 0, "btn_request");
		waitFor(() -> state(friends.requestToYouListView, 0) == FriendRequestListViewAdapter.STATE_CANCEL);
		assertEquals(c.uid, hub.friendRequests.get(hub.friendRequests.size() - 1).to);
	}

	@Test
	public void aRefusedRequestShowsTheServerMessageAndRestoresTheShownRow() {
		HubServer.Account me = account("me"), a = account("a");
		hub.addFriendRequest(a.uid, me.uid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityFriendsEx friends = openFriendsTab(main, me, 0, 1);
		showPage(friends, 2);
		click(friends.requestToMeListView, 0, "btn_deny");
		waitFor(() -> state(friends.requestToMeListView, 0) == FriendRequestListViewAdapter.STATE_REQUEST);

		hub.makeFriends(me.uid, a.uid);
		click(friends.requestToMeListView, 0, "btn_request");
		waitFor(() -> "You are already friends.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(friends.requestToMeListView, 0));
	}

	private HubServer.Account account(String name) {
		return hub.addAccount(tag + name + "@x.com", tag + name, "pw1234");
	}

	// the engine's start, a login, then the Friends tab as the TabHost shows it (Robolectric's TabHost starts no content)
	private ActivityFriendsEx openFriendsTab(MainActivity main, HubServer.Account me, int gameFriends, int requests) {
		HubConstant.HubInitialize(1, 0);
		game = "1";
		HubConstant.HubLoginEx(0, me.nickname, "pw1234", 0, false, false);
		waitFor(() -> CSHubInternal.getInstance().isUserLoggedIn());
		FriendsManager fm = CSHubInternal.getInstance().getCurrentUser().getFriendsManager();
		waitFor(() -> fm.getFriendsOfGame().size() == Math.min(3, gameFriends));
		shadowOf(main).clearNextStartedActivities();
		assertTrue(Dashboard.open(Dashboard.TAB_FRIENDS));
		TabController tabs = Robolectric.buildActivity(TabController.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TabHost.TabSpec spec = shadowOf(tabs.tabHost).getCurrentTabSpec();
		Intent content = shadowOf(spec).getContentAsIntent();
		View tabContent = tabs.getLocalActivityManager().startActivity(spec.getTag(), content).getDecorView();
		tabs.tabHost.getTabContentView().addView(tabContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ActivityGroup group = (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
		ActivityFriendsEx friends = (ActivityFriendsEx) group.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> friends.hub_lv_friend_request_to_me_adapter.getCount() + friends.hub_lv_friend_request_to_you_adapter.getCount() == requests
				&& !fm.isNeedRefreshRequest());
		return friends;
	}

	// a swipe to the page, then the layout pass that draws it
	private void showPage(ActivityFriendsEx friends, int page) {
		((ViewPager) friends.findViewById(Resource.R("R.id.hub_viewpager_friends"))).setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(ListView list, int row, String button) {
		list.getChildAt(row).findViewById(Resource.R("R.id." + button)).performClick();
	}

	private int state(ListView list, int row) {
		return ((ViewFlipper) list.getChildAt(row).findViewById(Resource.R("R.id.btns_flipper"))).getDisplayedChild();
	}

	private void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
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
