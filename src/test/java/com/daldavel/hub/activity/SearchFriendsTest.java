package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// Find friends, opened by the search button of the Friends tab: hub search by nickname and invitation by e-mail.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class SearchFriendsTest {
	static int seq;
	HubServer hub;
	String tag = "sf" + (seq++) + System.nanoTime() % 100000;
	int invitedBefore;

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
	public void hubSearchFindsByNicknameAndSendsARequestFromAResult() {
		HubServer.Account me = account("me"), x = account("xavier");
		ActivitySearchFriendsHub search = (ActivitySearchFriendsHub) openEntry(me, 0);

		search.searchInput.setText("abc");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_001")).equals(ShadowToast.getTextOfLatestToast()));
		search.searchInput.setText(tag + "nobody");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.getString(Resource.R("R.string.HUB_SEARCH_FRIENDS_INVITE_NO_MATCH")).equals(ShadowToast.getTextOfLatestToast()));

		search.searchInput.setText(tag + "xav");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.adapter.getCount() == 1 && search.listView.getChildCount() == 1);
		assertEquals(x.nickname, search.adapter.getItem(0).nickname);
		assertEquals(FriendRequestListViewAdapter.STATE_REQUEST, state(search.listView));
		search.listView.getChildAt(0).findViewById(Resource.R("R.id.btn_request")).performClick();
		waitFor(() -> state(search.listView) == FriendRequestListViewAdapter.STATE_CANCEL);
		assertEquals(x.uid, hub.friendRequests.get(hub.friendRequests.size() - 1).to);
	}

	@Test
	public void inviteByEmailChecksTheAddressThenSendsIt() {
		HubServer.Account me = account("me");
		ActivitySearchFriendsInvite invite = (ActivitySearchFriendsInvite) openEntry(me, 2);
		invite.emailField.setText("not-an-address");
		clickText(invite, "Invite");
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
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityFriendsEx friends = openFriendsTab(main, me, 0, 0);
		shadowOf(main).clearNextStartedActivities();
		friends.findViewById(Resource.R("R.id.hub_btn_search_friends")).performClick();
		ActivitySearchFriends menu = Robolectric.buildActivity(ActivitySearchFriends.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView entries = (ListView) menu.findViewById(Resource.R("R.id.hub_lv_find_friends"));
		waitFor(() -> entries.getChildCount() == 3);
		entries.performItemClick(entries.getChildAt(entry), entry, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		Class<? extends Activity> screen = ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private int state(ListView list) {
		return ((ViewFlipper) list.getChildAt(0).findViewById(Resource.R("R.id.btns_flipper"))).getDisplayedChild();
	}

	private void clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v.hasOnClickListeners())
				v.performClick();
	}

	private HubServer.Account account(String name) {
		return hub.addAccount(tag + name + "@x.com", tag + name, "pw1234");
	}

	// the engine's start, a login, then the Friends tab as the TabHost shows it (Robolectric's TabHost starts no content)
	private ActivityFriendsEx openFriendsTab(MainActivity main, HubServer.Account me, int gameFriends, int requests) {
		HubConstant.HubInitialize(1, 0);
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
