package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.facebook.Facebook;
import com.daldavel.hub.internal.CSHubInternal;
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
import java.util.function.BooleanSupplier;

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
		// as in a new process: the earlier screens' image loaders, which spin on an empty queue, end the way they do
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
		drain();
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		HubConstant.HubUninitialize();
		Facebook.signedInUser = null;
		Facebook.friends = null;
	}

	@Test
	public void signInListsTheFacebookFriendsAndAMemberCanBeRequested() {
		HubServer.Account me = hub.addAccount(tag + "me@x.com", tag + "me", "pw1234");
		HubServer.Account x = hub.addAccount(tag + "xav@x.com", tag + "xav", "pw1234");
		x.facebookUid = tag + "100";
		ActivitySearchFriendsFacebook fb = openFacebookEntry(me);
		ViewFlipper mode = (ViewFlipper) fb.findViewById(Resource.R("R.id.hub_fb_friendtype_flipper"));
		View login = fb.findViewById(Resource.R("R.id.hub_fb_btn_login"));

		// nobody signed in on the Facebook page: the sign-in is cancelled and the screen stays on its login page
		login.performClick();
		idle();
		assertEquals(ActivitySearchFriendsFacebook.DisplayMode.LOGIN.ordinal(), mode.getDisplayedChild());

		Facebook.signedInUser = tag + "me";
		Facebook.friends = "[{\"uid\":\"" + tag + "100\",\"name\":\"Xavier F\",\"pic_square\":\"\"},"
				+ "{\"uid\":\"" + tag + "200\",\"name\":\"Nora F\",\"pic_square\":\"\"}]";
		login.performClick();
		waitFor(() -> fb.requestAdapter != null && fb.requestListView.getChildCount() == 1);
		assertEquals(ActivitySearchFriendsFacebook.DisplayMode.FRIEND_LIST.ordinal(), mode.getDisplayedChild());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(x.nickname, fb.requestAdapter.getItem(0).nickname);
		assertEquals(1, fb.inviteAdapter.getCount());
		assertEquals("Nora F", fb.inviteAdapter.getItem(0).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(fb.requestListView));

		fb.requestListView.getChildAt(0).findViewById(Resource.R("R.id.btn_request")).performClick();
		waitFor(() -> state(fb.requestListView) == FriendRequestListViewAdapter.STATE_CANCEL);
		HubServer.FriendRequest sent = hub.friendRequests.get(hub.friendRequests.size() - 1);
		assertEquals(me.uid, sent.from);
		assertEquals(x.uid, sent.to);
		assertEquals("facebook", sent.requestfrom);
	}

	// the engine's start, a login, the Friends tab, its search button, then the menu's Facebook entry
	private ActivitySearchFriendsFacebook openFacebookEntry(HubServer.Account me) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HubConstant.HubInitialize(1, 0);
		HubConstant.HubLoginEx(0, me.nickname, "pw1234", 0, false, false);
		waitFor(() -> CSHubInternal.getInstance().isUserLoggedIn());
		shadowOf(main).clearNextStartedActivities();
		assertTrue(Dashboard.open(Dashboard.TAB_FRIENDS));
		TabController tabs = Robolectric.buildActivity(TabController.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TabHost.TabSpec spec = shadowOf(tabs.tabHost).getCurrentTabSpec();
		View tabContent = tabs.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent()).getDecorView();
		tabs.tabHost.getTabContentView().addView(tabContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ActivityGroup group = (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
		ActivityFriendsEx friends = (ActivityFriendsEx) group.getLocalActivityManager().getCurrentActivity();
		shadowOf(main).clearNextStartedActivities();
		friends.findViewById(Resource.R("R.id.hub_btn_search_friends")).performClick();
		ActivitySearchFriends menu = Robolectric.buildActivity(ActivitySearchFriends.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView entries = (ListView) menu.findViewById(Resource.R("R.id.hub_lv_find_friends"));
		waitFor(() -> entries.getChildCount() == 3);
		entries.performItemClick(entries.getChildAt(1), 1, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySearchFriendsFacebook.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivitySearchFriendsFacebook.class, intent).setup().get();
	}

	private int state(ListView list) {
		return ((ViewFlipper) list.getChildAt(0).findViewById(Resource.R("R.id.btns_flipper"))).getDisplayedChild();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		idle();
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
