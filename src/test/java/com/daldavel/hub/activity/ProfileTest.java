package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// A friend's profile, reached by a row tap on the Friends tab, and the pages it opens.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class ProfileTest {
	static int seq;
	HubServer hub;
	String tag = "pr" + (seq++) + System.nanoTime() % 100000;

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
	public void aFriendsProfileShowsThemAndRemovesAndAddsTheFriend() {
		HubServer.Account me = account("me"), f = account("f");
		f.comment = "hello";
		f.bloodtype = "A";
		f.games.add("1");
		hub.makeFriends(me.uid, f.uid);
		ActivityFriendsInfoProfileEx profile = openProfileOfFirstGameFriend(me, 1);
		assertEquals(f.nickname, profile.usernameView.getText().toString());
		assertEquals("hello", profile.commentView.getText().toString());
		assertEquals(Resource.R("R.drawable.hub_bloodtype_a"), shadowOf(profile.bloodTypeImage.getDrawable()).getCreatedFromResId());
		assertEquals(Resource.R("R.drawable.hub_status_off"), shadowOf(profile.statusImage.getDrawable()).getCreatedFromResId());
		waitFor(() -> profile.avatarImage.getDrawable() != null);
		assertEquals(2, profile.buttonFlipper.getDisplayedChild());

		profile.findViewById(Resource.R("R.id.hub_btn_delete_friend")).performClick();
		waitFor(() -> profile.buttonFlipper.getDisplayedChild() == 1);
		assertFalse(hub.areFriends(me.uid, f.uid));
		profile.findViewById(Resource.R("R.id.hub_btn_add_friend")).performClick();
		waitFor(() -> profile.buttonFlipper.getDisplayedChild() == 2);
		assertEquals(f.uid, hub.friendRequests.get(hub.friendRequests.size() - 1).to);
	}

	@Test
	public void theProfileOpensMoreFriendsMoreGamesAndAGamePage() {
		HubServer.Account me = account("me"), f = account("f"), g = account("g");
		f.games.add("1");
		HubServer.Game farm = hub.addGame(tag + "game", tag + " Farm", false);
		f.games.add(farm.gameindex);
		g.games.add(farm.gameindex);
		hub.makeFriends(me.uid, f.uid);
		hub.makeFriends(me.uid, g.uid);
		hub.makeFriends(f.uid, g.uid);
		ActivityFriendsInfoProfileEx profile = openProfileOfFirstGameFriend(me, 1);

		clickText(profile, "More friends");
		ActivityFriendsInfoProfileMoreFriends moreFriends = Robolectric.buildActivity(ActivityFriendsInfoProfileMoreFriends.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		waitFor(() -> moreFriends.friendsAdapter.getCount() == 2);
		clickText(profile, "More games");
		ActivityFriendsInfoProfileMoreGames moreGames = Robolectric.buildActivity(ActivityFriendsInfoProfileMoreGames.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		waitFor(() -> moreGames.gamesAdapter.getCount() == 2);

		// the profile's games page: a tap on the friend's game opens its page with my friends who play it
		waitFor(() -> profile.gamesListView.getChildCount() >= 2);
		profile.gamesListView.performItemClick(profile.gamesListView.getChildAt(1), 1, 0);
		ActivityFriendsInfoGame gamePage = Robolectric.buildActivity(ActivityFriendsInfoGame.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		assertEquals(farm.gamename, ((TextView) gamePage.findViewById(Resource.R("R.id.hub_game_name"))).getText().toString());
		waitFor(() -> gamePage.friendsAdapter.getCount() == 2);
	}

	private ActivityFriendsInfoProfileEx openProfileOfFirstGameFriend(HubServer.Account me, int gameFriends) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityFriendsEx friends = openFriendsTab(main, me, gameFriends, 0);
		ListView games = ReflectionHelpers.getField(friends, "gameListView");
		waitFor(() -> games.getChildCount() > 0);
		shadowOf(main).clearNextStartedActivities();
		games.performItemClick(games.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityFriendsInfoProfileEx profile = Robolectric.buildActivity(ActivityFriendsInfoProfileEx.class, intent).setup().get();
		waitFor(() -> profile.usernameView.getText().length() > 0);
		return profile;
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
