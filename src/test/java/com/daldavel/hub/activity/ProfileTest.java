/*
 * Drives the hub's Friends tab under Robolectric against the shared HubServer: each test names its
 * accounts with a per-instance tag, links them on the server, opens the hub, taps the first row of
 * the game friends list and builds the profile from the intent that tap recorded. Robolectric only
 * records started activities, so every page the profile opens is built by hand from its next
 * started intent. The waits cover data that reaches the views after they are built.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// A friend's profile, reached by a row tap on the Friends tab, and the pages it opens.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class ProfileTest {
	/**
	 * Static, so it keeps counting across test instances and keeps tags apart even when two
	 * nanoTime remainders match.
	 */
	static int seq;
	HubServer hub;
	/**
	 * Accounts on the shared server are named with this prefix, e.g. the third instance at a
	 * nanoTime ending in 12345 gets "pr212345".
	 */
	String tag = "pr" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		// The same server serves every test, which is why accounts carry the tag.
		hub = HubServer.shared();
		reset();
	}

	@Test
	public void aFriendsProfileShowsThemAndRemovesAndAddsTheFriend() {
		HubServer.Account me = account(tag + "me"), f = account(tag + "f");
		f.comment = "hello";
		f.bloodtype = "A";
		// Game "1" is the one that puts a friend among the game friends; the second test gives it
		// to f but not g, and both expect one game friend.
		f.games.add("1");
		hub.makeFriends(me.uid, f.uid);
		ActivityFriendsInfoProfileEx profile = openProfileOfFirstGameFriend(me, 1);
		assertEquals(f.nickname, profile.usernameView.getText().toString());
		assertEquals("hello", profile.commentView.getText().toString());
		// Images are compared by the resource id the drawable was created from, read through its
		// shadow.
		assertEquals(Resource.R("R.drawable.hub_bloodtype_a"), shadowOf(profile.bloodTypeImage.getDrawable()).getCreatedFromResId());
		assertEquals(Resource.R("R.drawable.hub_status_off"), shadowOf(profile.statusImage.getDrawable()).getCreatedFromResId());
		waitFor(() -> profile.avatarImage.getDrawable() != null);
		// Flipper child 2 stands while f is a friend, child 1 after the delete, and 2 again once a
		// request is sent.
		assertEquals(2, profile.buttonFlipper.getDisplayedChild());

		profile.findViewById(Resource.R("R.id.hub_btn_delete_friend")).performClick();
		waitFor(() -> profile.buttonFlipper.getDisplayedChild() == 1);
		assertFalse(hub.areFriends(me.uid, f.uid));
		profile.findViewById(Resource.R("R.id.hub_btn_add_friend")).performClick();
		waitFor(() -> profile.buttonFlipper.getDisplayedChild() == 2);
		// Add files a friend request rather than restoring the friendship, so the newest request
		// must go to f.
		assertEquals(f.uid, hub.friendRequests.get(hub.friendRequests.size() - 1).to);
	}

	@Test
	public void theProfileOpensMoreFriendsMoreGamesAndAGamePage() throws Exception {
		HubServer.Account me = account(tag + "me"), f = account(tag + "f"), g = account(tag + "g");
		f.games.add("1");
		HubServer.Game farm = hub.addGame(tag + "game", tag + " Farm", false);
		f.games.add(farm.gameindex);
		g.games.add(farm.gameindex);
		hub.makeFriends(me.uid, f.uid);
		hub.makeFriends(me.uid, g.uid);
		hub.makeFriends(f.uid, g.uid);
		// Only f plays game "1", so f is the single game friend and the first row.
		ActivityFriendsInfoProfileEx profile = openProfileOfFirstGameFriend(me, 1);

		clickText(profile, "More friends");
		ActivityFriendsInfoProfileMoreFriends moreFriends = Robolectric.buildActivity(ActivityFriendsInfoProfileMoreFriends.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		// f's friends: me and g.
		waitFor(() -> moreFriends.friendsAdapter.getCount() == 2);
		clickText(profile, "More games");
		ActivityFriendsInfoProfileMoreGames moreGames = Robolectric.buildActivity(ActivityFriendsInfoProfileMoreGames.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		// f's games: "1" and the farm.
		waitFor(() -> moreGames.gamesAdapter.getCount() == 2);

		// the profile's games page: a tap on the friend's game opens its page with my friends who play it
		waitFor(() -> profile.gamesListView.getChildCount() >= 2);
		// Row 1 is the farm, after game "1"; the game name checked below confirms it.
		profile.gamesListView.performItemClick(profile.gamesListView.getChildAt(1), 1, 0);
		// Only create() here, so the rest of the lifecycle is held back until after the check on
		// the empty list.
		ActivityController<ActivityFriendsInfoGame> gamePageController = Robolectric.buildActivity(ActivityFriendsInfoGame.class,
				shadowOf(profile).getNextStartedActivity()).create();
		ActivityFriendsInfoGame gamePage = gamePageController.get();
		// the page of friends loads on its own thread, but the list it shows changes on the UI thread only
		Thread.sleep(1000);
		assertEquals(0, gamePage.friendsAdapter.listData.size());
		// The remaining lifecycle steps, in the order setup() would run them.
		gamePageController.start().postCreate(null).resume().visible();
		assertEquals(farm.gamename, ((TextView) gamePage.findViewById(Resource.R("R.id.hub_game_name"))).getText().toString());
		// My friends who play the farm: f and g.
		waitFor(() -> gamePage.friendsAdapter.getCount() == 2);
	}

	private ActivityFriendsInfoProfileEx openProfileOfFirstGameFriend(HubServer.Account me, int gameFriends) {
		MainActivity main = startHub();
		ActivityFriendsEx friends = friendsTab(main, me, gameFriends, 0);
		// Read by field name, so renaming that field breaks these tests at run time, not at
		// compile time.
		ListView games = ReflectionHelpers.getField(friends, "gameListView");
		waitFor(() -> games.getChildCount() > 0);
		// startHub and friendsTab may record intents of their own; clearing them makes the next
		// one the profile's.
		shadowOf(main).clearNextStartedActivities();
		games.performItemClick(games.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityFriendsInfoProfileEx profile = Robolectric.buildActivity(ActivityFriendsInfoProfileEx.class, intent).setup().get();
		// A filled-in name shows the profile has loaded.
		waitFor(() -> profile.usernameView.getText().length() > 0);
		return profile;
	}
}
