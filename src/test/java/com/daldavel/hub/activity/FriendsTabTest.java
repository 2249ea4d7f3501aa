/*
 * Checks the dashboard's Friends tab against the shared stub server: the logged-out view, the
 * friend lists with paging, and the buttons of incoming and outgoing request rows. Each test names
 * its server accounts with a tag of its own, starts the hub, logs in, and opens the tab through
 * friendsTab. That helper waits until the login's game friends and the tab's request lists have
 * arrived. Row buttons are tapped on the list's child views. Each outcome is read back from the
 * row's button flipper and, where the server changes, from its records.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.daldavel.hub.activity.HubScreens.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// Friends tab of the dashboard: the friend pages, paging on scroll, and the request rows.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class FriendsTabTest {
	/**
	 * Counts tests in this run; with the nanoTime part it keeps the shared server's account names
	 * apart between tests.
	 */
	static int seq;
	HubServer hub;
	/**
	 * Set by the paging test to the game its friends play.
	 */
	String game;
	String tag = "ft" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		// reset ends any earlier test's work and empties the hub before a test starts it.
		reset();
	}

	@Test
	public void loggedOutTabShowsItsLogInView() {
		// startLoggedOut logs out any user left from an earlier test, so the tab opens logged out.
		ActivityFriendsEx friends = (ActivityFriendsEx) screen(openTab(startLoggedOut(), Dashboard.TAB_FRIENDS));
		// Child 0 of the type flipper is the log-in view.
		assertEquals(0, ((ViewFlipper) friends.findViewById(Resource.R("R.id.hub_friendtype_flipper"))).getDisplayedChild());
	}

	@Test
	public void friendPagesShowTheFriendsAndPageOnScroll() {
		HubServer.Account me = account(tag + "me");
		// Four friends play game 1 and one plays none, so the game list should reach 4 and the
		// other list 1.
		game = "1";
		for (int i = 0; i < 4; i++) {
			HubServer.Account f = account(tag + "g" + i);
			f.games.add(game);
			hub.makeFriends(me.uid, f.uid);
		}
		hub.makeFriends(me.uid, account(tag + "o").uid);
		MainActivity main = startHub();

		// Waits for min(3, 4) = 3 game friends from the login and no requests.
		ActivityFriendsEx friends = friendsTab(main, me, 4, 0);
		// the login brought 3 game friends; reaching the end of the list loaded the 4th, then found no more
		waitFor(() -> friends.gameListFooter.getDisplayedChild() == 1);
		assertEquals(4, friends.hub_lv_friend_game_adapter.getCount());
		// The fourth row, the one paging loaded, is g3.
		assertEquals(hub.account(tag + "g3").nickname, friends.hub_lv_friend_game_adapter.getItem(3).nickname);
		assertEquals(1, friends.hub_lv_friend_other_adapter.getCount());
		// account uses the name as nickname, so the other friend shows its bare tag name.
		assertEquals(tag + "o", friends.hub_lv_friend_other_adapter.getItem(0).nickname);
	}

	@Test
	public void requestRowsEndInTheStatesTheCodeSets() {
		HubServer.Account me = account(tag + "me"), a = account(tag + "a"), b = account(tag + "b"), c = account(tag + "c");
		hub.addFriendRequest(a.uid, me.uid);
		hub.addFriendRequest(b.uid, me.uid);
		hub.addFriendRequest(me.uid, c.uid);
		MainActivity main = startHub();
		ActivityFriendsEx friends = friendsTab(main, me, 0, 3);
		// The outgoing list holds only the request to c.
		assertEquals(1, friends.hub_lv_friend_request_to_you_adapter.getCount());

		// Page 2 of the pager holds the requests to me.
		showPage(friends, 2);
		click(friends.requestToMeListView, 0, "btn_accept");
		waitFor(() -> state(friends.requestToMeListView, 0) == FriendRequestListViewAdapter.STATE_ADDED);
		// Accepting made a a friend on the server and put a in the game friends list.
		assertTrue(hub.areFriends(me.uid, a.uid));
		assertEquals(a.nickname, friends.hub_lv_friend_game_adapter.getItem(0).nickname);
		// Deny on b's row returns it to its request state, and b's request, second to last in the
		// server's list, is marked denied.
		click(friends.requestToMeListView, 1, "btn_deny");
		waitFor(() -> state(friends.requestToMeListView, 1) == FriendRequestListViewAdapter.STATE_REQUEST);
		assertEquals("denied", hub.friendRequests.get(hub.friendRequests.size() - 2).state);

		// Page 3 holds my own requests.
		showPage(friends, 3);
		click(friends.requestToYouListView, 0, "btn_cancel");
		waitFor(() -> state(friends.requestToYouListView, 0) == FriendRequestListViewAdapter.STATE_REQUEST);
		assertEquals("cancelled", hub.friendRequests.get(hub.friendRequests.size() - 1).state);
		// Asking c again appends a new request at the end of the server's list.
		click(friends.requestToYouListView, 0, "btn_request");
		waitFor(() -> state(friends.requestToYouListView, 0) == FriendRequestListViewAdapter.STATE_CANCEL);
		assertEquals(c.uid, hub.friendRequests.get(hub.friendRequests.size() - 1).to);

		// asked again from elsewhere, then the row's request: the server says so, and the other page keeps its rows
		click(friends.requestToYouListView, 0, "btn_cancel");
		waitFor(() -> state(friends.requestToYouListView, 0) == FriendRequestListViewAdapter.STATE_REQUEST);
		// A new request from me to c on the server makes the row's own request a duplicate.
		hub.addFriendRequest(me.uid, c.uid);
		click(friends.requestToYouListView, 0, "btn_request");
		awaitToast("You have already asked " + c.nickname + ".");
		// After the refusal the row shows the cancel state.
		assertEquals(FriendRequestListViewAdapter.STATE_CANCEL, state(friends.requestToYouListView, 0));
		// A row built again from the request-to-me adapter still shows a as added, so that page
		// kept its state.
		View aRow = friends.hub_lv_friend_request_to_me_adapter.getView(0, null, friends.requestToMeListView);
		assertEquals(FriendRequestListViewAdapter.STATE_ADDED, ((ViewFlipper) aRow.findViewById(Resource.R("R.id.btns_flipper"))).getDisplayedChild());
	}

	@Test
	public void aRefusedRequestShowsTheServerMessageAndRestoresTheShownRow() {
		HubServer.Account me = account(tag + "me"), a = account(tag + "a");
		hub.addFriendRequest(a.uid, me.uid);
		MainActivity main = startHub();
		ActivityFriendsEx friends = friendsTab(main, me, 0, 1);
		showPage(friends, 2);
		// Denying first leaves the row showing its request button.
		click(friends.requestToMeListView, 0, "btn_deny");
		waitFor(() -> state(friends.requestToMeListView, 0) == FriendRequestListViewAdapter.STATE_REQUEST);

		// Once they are friends on the server, the row's request is refused and the row must stay
		// in its request state.
		hub.makeFriends(me.uid, a.uid);
		click(friends.requestToMeListView, 0, "btn_request");
		waitFor(() -> "You are already friends.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(friends.requestToMeListView, 0));
	}

	// a swipe to the page, then the layout pass that draws it
	private void showPage(ActivityFriendsEx friends, int page) {
		((ViewPager) friends.findViewById(Resource.R("R.id.hub_viewpager_friends"))).setCurrentItem(page, false);
		// Runs the layout so the page's rows exist as list children before they are tapped.
		idle();
	}

	private void click(ListView list, int row, String button) {
		// Only rows on screen have a child view here, so the page must be shown first; the button
		// is found by its id name.
		list.getChildAt(row).findViewById(Resource.R("R.id." + button)).performClick();
	}
}
