/*
 * Drives the two find-friends screens reached from the Friends tab in Robolectric, against the
 * shared HubServer. One test types nicknames into the hub search and checks the toasts and the
 * result row. The other enters e-mail addresses on the invite screen. Account names and the e-mail
 * carry a per-instance tag, so records that earlier tests left on the shared server never match.
 * openEntry records the invite count first, then walks the menu to the screen's Activity.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// Find friends, opened by the search button of the Friends tab: hub search by nickname and invitation by e-mail.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class SearchFriendsTest {
	/**
	 * Counts instances so that two tests started in the same nanosecond bucket still get different
	 * tags.
	 */
	static int seq;
	HubServer hub;
	/**
	 * For example, the third instance at nanoTime 123456789 gets "sf2" + "56789", giving
	 * "sf256789".
	 */
	String tag = "sf" + (seq++) + System.nanoTime() % 100000;
	/**
	 * Size of hub.invitedEmails when the screen opened, so the invalid-address check ignores
	 * invites sent by earlier tests.
	 */
	int invitedBefore;

	@Before
	public void setUp() throws Exception {
		// One server instance serves every test, and its state carries over between tests, which
		// is why names are tagged.
		hub = HubServer.shared();
		reset();
	}

	@Test
	public void hubSearchFindsByNicknameAndSendsARequestFromAResult() {
		HubServer.Account me = account(tag + "me"), x = account(tag + "xavier");
		// Entry 0 of the find-friends menu opens the hub nickname search, as the cast requires.
		ActivitySearchFriendsHub search = (ActivitySearchFriendsHub) openEntry(me, 0);

		// "abc" must produce the nickname-format error toast rather than the no-match toast.
		search.searchInput.setText("abc");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search answers asynchronously, so the test polls until the latest toast equals the
		// resource string.
		waitFor(() -> search.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_001")).equals(ShadowToast.getTextOfLatestToast()));
		search.searchInput.setText(tag + "nobody");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.getString(Resource.R("R.string.HUB_SEARCH_FRIENDS_INVITE_NO_MATCH")).equals(ShadowToast.getTextOfLatestToast()));

		// The partial name tag+"xav" must yield exactly one row, the account made from
		// tag+"xavier".
		search.searchInput.setText(tag + "xav");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The test waits for the laid-out child as well as the adapter count, because the row's
		// button is clicked on the view itself.
		waitFor(() -> search.adapter.getCount() == 1 && search.listView.getChildCount() == 1);
		assertEquals(x.nickname, search.adapter.getItem(0).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(search.listView, 0));
		search.listView.getChildAt(0).findViewById(Resource.R("R.id.btn_request")).performClick();
		// A click moves the row from the request state to the cancel state, and the server's
		// newest friend request must target x.
		waitFor(() -> state(search.listView, 0) == FriendRequestListViewAdapter.STATE_CANCEL);
		assertEquals(x.uid, hub.friendRequests.get(hub.friendRequests.size() - 1).to);
	}

	@Test
	public void inviteByEmailChecksTheAddressThenSendsIt() {
		HubServer.Account me = account(tag + "me");
		// Entry 2 of the same menu opens the e-mail invite screen.
		ActivitySearchFriendsInvite invite = (ActivitySearchFriendsInvite) openEntry(me, 2);
		invite.emailField.setText("not-an-address");
		clickText(invite, "Invite");
		// Any toast is enough here; the unchanged invite count is what shows the address was
		// refused.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(invitedBefore, hub.invitedEmails.size());

		invite.emailField.setText(tag + "@example.com");
		clickText(invite, "Invite");
		waitFor(() -> hub.invitedEmails.contains(tag + "@example.com"));
		waitFor(() -> invite.getString(Resource.R("R.string.HUB_FRIENDS_INFO_UPDATE_SUCCESS")).equals(ShadowToast.getTextOfLatestToast()));
	}

	// Friends tab → search button → the find-friends menu → one of its entries
	private Activity openEntry(HubServer.Account me, int entry) {
		invitedBefore = hub.invitedEmails.size();
		MainActivity main = startHub();
		Intent intent = searchEntry(main, friendsTab(main, me, 0, 0), entry);
		// Loads the class named by the menu's intent and builds it with that same intent, so the
		// test reaches whichever screen the menu targets, extras included.
		Class<? extends Activity> screen = ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
