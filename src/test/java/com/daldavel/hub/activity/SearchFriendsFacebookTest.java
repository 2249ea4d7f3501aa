package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.facebook.Facebook;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// Facebook friends, the second entry of the find-friends menu: sign in through the Facebook stand-in, the friends
// split into hub members (who can be requested) and the others (to invite).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class SearchFriendsFacebookTest {
	static int seq;
	HubServer hub;
	String tag = "fb" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		reset();
		// These are static and would carry over from an earlier test, so each test starts signed
		// out with no friend list.
		Facebook.signedInUser = null;
		Facebook.friends = null;
	}

	@Test
	public void signInListsTheFacebookFriendsAndAMemberCanBeRequested() {
		HubServer.Account me = account(tag + "me");
		HubServer.Account x = account(tag + "xav");
		// This matches the first Facebook friend's uid, which makes Xavier a hub member. Uid tag +
		// "200" has no account, so Nora goes to the invite list.
		x.facebookUid = tag + "100";
		ActivitySearchFriendsFacebook fb = openFacebookEntry(me);
		ViewFlipper mode = (ViewFlipper) fb.findViewById(Resource.R("R.id.hub_fb_friendtype_flipper"));
		View login = fb.findViewById(Resource.R("R.id.hub_fb_btn_login"));

		// The friend list is set before the first click. That click still fails because nobody is
		// signed in yet.
		Facebook.friends = "[{\"uid\":\"" + tag + "100\",\"name\":\"Xavier F\",\"pic_square\":\"\"},"
				+ "{\"uid\":\"" + tag + "200\",\"name\":\"Nora F\",\"pic_square\":\"\"}]";
		// nobody signed in on the Facebook page: the sign-in is cancelled and the screen stays on its login page
		login.performClick();
		idle();
		assertEquals(ActivitySearchFriendsFacebook.DisplayMode.LOGIN.ordinal(), mode.getDisplayedChild());
		// a dialog answer without a session: the friend query answers Facebook's error, the screen stays there
		Dialog earlier = ShadowDialog.getLatestDialog();
		// An empty bundle is a dialog answer that carries no session.
		fb.new LoginDialogListener().onComplete(new Bundle());
		waitFor(() -> ShadowDialog.getLatestDialog() != earlier && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ActivitySearchFriendsFacebook.DisplayMode.LOGIN.ordinal(), mode.getDisplayedChild());

		Facebook.signedInUser = tag + "me";
		login.performClick();
		// requestAdapter is checked for null before the list's rows are counted.
		waitFor(() -> fb.requestAdapter != null && fb.requestListView.getChildCount() == 1);
		assertEquals(ActivitySearchFriendsFacebook.DisplayMode.FRIEND_LIST.ordinal(), mode.getDisplayedChild());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(x.nickname, fb.requestAdapter.getItem(0).nickname);
		assertEquals(1, fb.inviteAdapter.getCount());
		assertEquals("Nora F", fb.inviteAdapter.getItem(0).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(fb.requestListView, 0));

		fb.requestListView.getChildAt(0).findViewById(Resource.R("R.id.btn_request")).performClick();
		waitFor(() -> state(fb.requestListView, 0) == FriendRequestListViewAdapter.STATE_CANCEL);
		HubServer.FriendRequest sent = hub.friendRequests.get(hub.friendRequests.size() - 1);
		assertEquals(me.uid, sent.from);
		assertEquals(x.uid, sent.to);
		// Requests sent from this screen are marked as coming from Facebook.
		assertEquals("facebook", sent.requestfrom);

		// a friend who is not on the hub is invited through Facebook's request dialog
		fb.inviteAdapter.getView(0, null, fb.inviteListView).findViewById(Resource.R("R.id.btn_invite")).performClick();
		// An invite is recorded as "apprequests" followed by the friend's Facebook uid.
		assertEquals("apprequests " + tag + "200", Facebook.sentDialogs.get(Facebook.sentDialogs.size() - 1));
	}

	// the engine's start, a login, the Friends tab, its search button, then the menu's Facebook entry
	private ActivitySearchFriendsFacebook openFacebookEntry(HubServer.Account me) {
		MainActivity main = startHub();
		logIn(me);
		Intent intent = searchEntry(main, (ActivityFriendsEx) screen(openTab(main, Dashboard.TAB_FRIENDS)), 1);
		// This fails early if the Facebook entry is no longer item 1 of the menu.
		assertEquals(ActivitySearchFriendsFacebook.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivitySearchFriendsFacebook.class, intent).setup().get();
	}
}
