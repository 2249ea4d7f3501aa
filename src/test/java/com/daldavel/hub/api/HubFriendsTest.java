/*
 * Covers friend lists, friend requests, invitations and profiles through both HubConstant's engine
 * calls and the Async and WS request classes, against the shared HubServer. setUp tags names,
 * reads the game index and creates the account me, which each test logs in after preparing
 * relations directly on the server. Results are read from callback strings (await), from the flat
 * string arrays of createUserList, and from one-slot delegate queues. The helpers action and state
 * pair an engine request action with the server's record of the request it changed.
 */
package com.daldavel.hub.api;

import static org.junit.Assert.*;
import static com.daldavel.hub.activity.HubScreens.*;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.async.AsyncFriendList;
import com.daldavel.hub.api.async.AsyncFriendProfile;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendList;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestList;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import stubs.engine.Engine;
import stubs.hub.HubServer;

/** Friends, profiles and games of the hub as the engine and the screens reach them, against the hub-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HubFriendsTest {
	/**
	 * Friend-list callbacks carry this command ordinal instead of a caller-chosen id.
	 */
	static final int FRIEND_LIST = CSHubType.HubCommandType.HubCommandType_FriendList.ordinal();
	HubServer server;
	String tag, game;
	HubServer.Account me;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		tag = startClean();
		// Registering a friend under this game index puts that friend in GameFriends rather than
		// OtherFriends.
		game = RosemarySharedData.getRosemarySharedData().gameIndex;
		me = account("me");
	}

	@Test
	public void friendListOnLoginAndRefresh() throws Exception {
		HubServer.Account player = account("pia"), other = account("oto");
		server.addUserGame(player.uid, game);
		server.makeFriends(me.uid, player.uid);
		server.makeFriends(me.uid, other.uid);
		login();
		// The lists fill asynchronously after login; 1 + 2 * 11 = 23 entries is one leading entry
		// plus 11 per friend for the two friends. The loop waits up to 10 s for that.
		for (int i = 0; i < 200 && HubConstant.createUserList("AllFriends").length < 1 + 2 * 11; i++)
			Thread.sleep(50);
		// Each list starts with "1", then the uid and the nickname of its single friend.
		assertEquals(Arrays.asList("1", player.uid, player.nickname), Arrays.asList(HubConstant.createUserList("GameFriends")).subList(0, 3));
		assertEquals(Arrays.asList("1", other.uid, other.nickname), Arrays.asList(HubConstant.createUserList("OtherFriends")).subList(0, 3));

		// getFriendRequestList returns 0 at once, and its completion arrives under FRIEND_LIST's
		// ordinal, which await matches.
		Engine.clear();
		assertEquals(0, HubConstant.getFriendRequestList());
		await("callHubCallback(" + FRIEND_LIST + ", 0,");
		assertEquals(1 + 2 * 11, HubConstant.createUserList("AllFriends").length);
	}

	@Test
	public void friendListPageSendsOffsetAndCount() throws Exception {
		for (String n : new String[] { "f1", "f2", "f3" })
			server.makeFriends(me.uid, account(n).uid);
		login();
		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(1);
		new AsyncFriendList(HubConstant.mainActivity, new AsyncDelegateFriendList() {
			public void onSuccess(ArrayList<User> list, int page, int perPage, int gameCnt, int otherCnt, RosemaryType.FriendType type) {
				out.add(list.size() + " of " + otherCnt);
			}

			public void onFail(Object o, String code, String msg) {
				out.add("fail " + code);
			}
		}).request(CSHub.getCurrentUser(), me.uid, 1, 2, RosemaryType.FriendType.OtherFriends);
		assertEquals("2 of 3", take(out));
		assertEquals("1", server.lastRequest("friend_list").get("offset"));
		assertEquals("2", server.lastRequest("friend_list").get("count"));
	}



	@Test
	public void sendRequestAndListRequests() throws Exception {
		HubServer.Account to = account("to"), from = account("from");
		server.addFriendRequest(from.uid, me.uid);
		login();
		assertEquals(0, HubConstant.requestMakeFriend(Long.parseLong(to.uid)));
		int cmd = CSHubType.HubCommandType.HubCommandType_FriendRequest.ordinal();
		// The whole callback string is compared, so any change in its parameter list or count
		// breaks this test.
		assertEquals("callHubCallback(" + cmd + ", 0, [HubParamFriends, 0, 1, 0, 0, " + to.uid + ", 3], 7)", await("callHubCallback(" + cmd + ","));
		// Exactly one stored request from me to to, so sending does not duplicate it.
		assertEquals(1, server.friendRequests.stream().filter(q -> q.from.equals(me.uid) && q.to.equals(to.uid)).count());

		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(1);
		CSHub.getCurrentUser().getFriendsManager().getFriendRequestList(new AsyncDelegateFriendRequestList() {
			public void onSuccess(ArrayList<User> list) {
				out.add(list.size());
			}

			public void onFail(Object o, String code, String msg) {
				out.add("fail " + code);
			}
		});
		// Two requests: the incoming one from from, added before login, and the outgoing one just
		// sent.
		assertEquals(2, take(out));
		assertEquals(Arrays.asList("1", from.uid), Arrays.asList(HubConstant.createUserList("ReqFromOther")).subList(0, 2));
		assertEquals(Arrays.asList("1", to.uid), Arrays.asList(HubConstant.createUserList("ReqByMe")).subList(0, 2));
	}

	@Test
	public void acceptDenyCancelRemove() {
		HubServer.Account a = account("acc"), d = account("den"), c = account("can"), r = account("rem");
		server.addFriendRequest(a.uid, me.uid);
		server.addFriendRequest(d.uid, me.uid);
		server.addFriendRequest(me.uid, c.uid);
		server.makeFriends(me.uid, r.uid);
		login();
		// Each pair is what the engine received after the uid: the action's value, then the
		// resulting state.
		assertEquals("1, 5", action(a, "Accept"));
		assertTrue(server.areFriends(me.uid, a.uid));
		assertEquals("2, 1", action(d, "Deny"));
		assertEquals("3, 1", action(c, "Cancel"));
		assertEquals("4, 1", action(r, "Remove"));
		assertFalse(server.areFriends(me.uid, r.uid));
		// The server keeps a state for each request it changed.
		assertEquals(Arrays.asList("accepted", "denied", "cancelled"), Arrays.asList(state(a, me), state(d, me), state(me, c)));
	}


	@Test
	public void inviteByEmail() {
		login();
		// Calls the web-service layer directly; its result map must carry "100".
		assertEquals("100", new RosemaryWSFriend().friendRequestInvite(CSHub.getCurrentUser(), "new" + tag + "@a.test").get("result"));
		assertTrue(server.invitedEmails.contains("new" + tag + "@a.test"));
	}


	@Test
	public void profileOfAUser() {
		HubServer.Account p = account("pro");
		// The comment is set on the server's account before the request and must come back as the
		// third field of the user data.
		p.comment = "hello " + tag;
		login();
		// The 93 passed here must return as the last argument of callHubCallbackWithParam.
		assertEquals(0, HubConstant.getUserProfile(Long.parseLong(p.uid), 93));
		int cmd = CSHubType.HubCommandType.HubCommandType_UserProfile.ordinal();
		assertEquals("callHubCallbackWithParam(" + cmd + ", 0, [HubParamUser, " + p.uid + ", " + p.uid + "], 3, 93)",
				await("callHubCallbackWithParam(" + cmd + ","));
		assertTrue(await("callHubAddUserData([" + p.uid).startsWith("callHubAddUserData([" + p.uid + ", " + p.nickname + ", hello " + tag + ","));
	}

	// an expired session: the profile's failure carries the server's error code and message
	@Test
	public void profileErrorCarriesItsCode() throws Exception {
		login();
		// Removing the session makes the server answer 1001 and its message, which onFail passes
		// through unchanged.
		server.sessions.remove(me.uid + "/" + HubConstant.HubGetUniqueDeviceId());
		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(1);
		new AsyncFriendProfile(HubConstant.mainActivity, new AsyncDelegateFriendProfile() {
			public void onSuccess(User u, ArrayList<User> friends, int fc, ArrayList<GameItem> games, int gc) {
				out.add("ok");
			}

			public void onFail(Object o, String code, String msg) {
				out.add(code + " " + msg);
			}
		}).request(CSHub.getCurrentUser(), me.uid, 0, 0);
		assertEquals("1001 The session key is not valid.", take(out));
	}

	private HubServer.Account account(String name) {
		return server.addAccount(name + tag + "@a.test", name + tag, "secret1");
	}

	private void login() {
		HubConstant.HubLoginEx(90, me.id, "secret1", 0, false, false);
		await("callHubCallback(90, 0,");
	}

	// sets a request action as the engine does and returns what the engine got after the uid: action, state
	private String action(HubServer.Account o, String type) {
		// Every action shares one command ordinal, so clearing before each call keeps await from
		// matching the previous action.
		Engine.clear();
		assertEquals(0, HubConstant.setFriendRequestAction(Long.parseLong(o.uid), "HubFriendRequestActionType_" + type));
		String c = await("callHubCallback(" + CSHubType.HubCommandType.HubCommandType_FriendRequestAction.ordinal() + ", 0,");
		// Takes the text between the uid's ", " and the first "]". For example, with uid "42" and
		// "... 42, 1, 5], 4)", the result is "1, 5".
		return c.substring(c.indexOf(o.uid + ", ") + o.uid.length() + 2, c.indexOf("]"));
	}

	private String state(HubServer.Account from, HubServer.Account to) {
		// Returns the first matching request's state, or null when there is no request from that
		// sender to that receiver.
		for (HubServer.FriendRequest q : server.friendRequests)
			if (q.from.equals(from.uid) && q.to.equals(to.uid))
				return q.state;
		return null;
	}
}
