/*
 * Tests hub sign-in and account jobs as the engine starts them through HubConstant: password,
 * session-key, last-login and guest logins, plus account changes. Each engine call returns 0 at
 * once and reports later through callHubCallback with its id, which await matches. The test then
 * compares the client's getters with HubServer's records and the fields of its last request.
 * Account modification and password verification use Async classes whose delegates feed a blocking
 * queue. The login helper registers a tagged account with password secret1 and signs it in before
 * the account tests.
 */
package com.daldavel.hub.api;

import static org.junit.Assert.*;
import static com.daldavel.hub.activity.HubScreens.*;


import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.async.AsyncAccountInfoModify;
import com.daldavel.hub.api.async.AsyncVerifyUserIDPasswd;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountInfoModify;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemarySharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import stubs.engine.Engine;
import stubs.hub.HubServer;

/** Hub sign-in and account jobs as the engine starts them, against the hub-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HubLoginTest {
	HubServer server;
	String tag;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		tag = startClean();
	}

	@Test
	public void logsInWithIdAndPassword() {
		HubServer.Account a = server.addAccount(tag + "@a.test", "ann" + tag, "secret1");
		assertEquals(0, HubConstant.HubLoginEx(71, tag + "@a.test", "secret1", 0, false, false));
		await("callHubCallback(71, 0,");
		// The first user data the engine gets starts with the uid and nickname.
		assertTrue(await("callHubAddUserData(").startsWith("callHubAddUserData([" + a.uid + ", ann" + tag + ","));
		assertEquals(a.uid, String.valueOf(HubConstant.HubGetUniqueUserId()));
		String did = String.valueOf(HubConstant.HubGetUniqueDeviceId());
		// The client's session key must equal the one the server holds for this uid and device id.
		assertEquals(server.sessionKey(a.uid, did), HubConstant.HubGetSessionKey());
		// The password is sent in md5Form, not as typed.
		assertEquals(HubServer.md5Form("secret1"), server.lastRequest("login").get("password"));
		assertEquals(HubConstant.mainActivity.getPackageName(), server.lastRequest("login").get("appid"));
		assertEquals(RosemarySharedData.getRosemarySharedData().gameIndex, server.lastRequest("login").get("gameindex"));
		// Guards against a blank game index, where the previous line would also pass if both sides
		// were empty.
		assertFalse(server.lastRequest("login").get("gameindex").isEmpty());
	}

	@Test
	public void wrongPasswordIsRefused() {
		server.addAccount(tag + "@a.test", "bob" + tag, "secret1");
		HubConstant.HubLoginEx(72, tag + "@a.test", "wrong", 0, false, false);
		// -36 for a wrong password, and the client stays logged out.
		await("callHubCallback(72, -36,");
		assertFalse(CSHub.isUserLoggedIn());
	}

	@Test
	public void sessionKeyLoginRefreshAndLogout() {
		HubServer.Account a = login("cid");
		long uid = HubConstant.HubGetUniqueUserId(), did = HubConstant.HubGetUniqueDeviceId();
		String key = HubConstant.HubGetSessionKey();
		// Logs out on the client only; the server still holds the key, so the key login below can
		// succeed.
		CSHubInternal.getInstance().logoutUser();

		HubConstant.HubLoginWithSessionKey(73, uid, did, key);
		await("callHubCallback(73, 0,");
		assertEquals(a.nickname, HubConstant.HubGetUsername());

		HubConstant.HubRefreshSessionKey(74);
		await("callHubCallback(74, 0,");
		// Refreshing replaces the key on both sides.
		assertNotEquals(key, HubConstant.HubGetSessionKey());
		assertEquals(server.sessionKey(a.uid, "" + did), HubConstant.HubGetSessionKey());

		HubConstant.HubLogout(75);
		await("callHubCallback(75, 0,");
		// HubLogout, unlike logoutUser, removes the server's session.
		assertNull(server.sessionKey(a.uid, "" + did));
		assertFalse(HubConstant.HubIsLogin());
	}

	@Test
	public void lastLoginOnThisDevice() {
		HubServer.Account a = login("dan");
		CSHubInternal.getInstance().logoutUser();
		HubConstant.HubGetLastLoginInformation(76);
		await("callHubCallback(76, 0,");
		// The last login's e-mail and nickname remain readable after logout.
		assertEquals(a.id, HubConstant.HubGetLastLoginEmailAddress());
		assertEquals(a.nickname, HubConstant.HubGetLastLoginUsername());
	}

	@Test
	public void guestJoinsAndLogsIn() {
		HubConstant.setLockedTempUser(false);
		assertEquals(0, HubConstant.joinTempUser(77));
		await("callHubCallback(77, 0,");
		String uid = String.valueOf(HubConstant.getTempUserUniqueUserId());
		// Joining as a guest creates a server account flagged temp.
		assertTrue(server.account(uid).temp);

		assertEquals(0, HubConstant.loginTempUser(78));
		await("callHubCallback(78, 0,");
		assertTrue(HubConstant.isLoginTempUser());
		assertEquals(uid, CSHub.getCurrentUser().uid);
		// The guest login sends the nickname as its id.
		assertEquals(server.account(uid).nickname, server.lastRequest("login").get("id"));
	}

	@Test
	public void modifiesAccountInfo() throws Exception {
		HubServer.Account a = login("eve");
		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(1);
		new AsyncAccountInfoModify(HubConstant.mainActivity, modifyDelegate(out))
				.request(CSHubType.HubAccountInfoType.HubAccountInfoType_Email, "new" + tag + "@a.test", "secret1");
		assertEquals("new" + tag + "@a.test", take(out));
		assertEquals("new" + tag + "@a.test", a.id);
		assertEquals(a.id, CSHub.getCurrentUser().email);
	}

	@Test
	public void accountModifyRefusedByServer() throws Exception {
		HubServer.Account a = login("fay");
		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(1);
		new AsyncAccountInfoModify(HubConstant.mainActivity, modifyDelegate(out))
				.request(CSHubType.HubAccountInfoType.HubAccountInfoType_Email, "x" + tag + "@a.test", "wrong");
		// A wrong password gets 210 with its message, and the server's id stays unchanged.
		assertEquals("fail 210 The password does not match.", take(out));
		assertEquals("fay" + tag + "@a.test", a.id);
	}

	@Test
	public void basicProfilesByUid() {
		HubServer.Account b = server.addAccount(tag + "b@a.test", "hal" + tag, "pw"), c = server.addAccount(tag + "c@a.test", "ivy" + tag, "pw");
		login("joe");
		assertEquals(0, HubConstant.GetUserBasicProfiles(new String[] { b.uid, c.uid }));
		int cmd = CSHubType.HubCommandType.HubCommandType_UserBasicProfiles.ordinal();
		// The callback lists the count 2 and both uids in the order sent.
		assertEquals("callHubCallback(" + cmd + ", 0, [HubParamUserBasicProfiles, 2, " + b.uid + ", " + c.uid + "], 4)", await("callHubCallback(" + cmd + ","));
		// The profiles arrive as the second and third callHubAddUserData calls, in the same order.
		assertTrue(Engine.calls("callHubAddUserData").get(1).startsWith("callHubAddUserData([" + b.uid + ", hal" + tag + ","));
		assertTrue(Engine.calls("callHubAddUserData").get(2).startsWith("callHubAddUserData([" + c.uid + ", ivy" + tag + ","));
	}

	@Test
	public void verifiesPassword() throws Exception {
		login("kim");
		BlockingQueue<Object> out = new ArrayBlockingQueue<Object>(2);
		AsyncDelegateVerifyUserIDPasswd d = new AsyncDelegateVerifyUserIDPasswd() {
			public void onSuccess() {
				out.add("ok");
			}

			public void onFail(Object o, String code, String msg) {
				out.add("fail " + code);
			}
		};
		new AsyncVerifyUserIDPasswd(HubConstant.mainActivity, d).request("secret1");
		assertEquals("ok", take(out));
		new AsyncVerifyUserIDPasswd(HubConstant.mainActivity, d).request("secret2");
		// The same delegate is reused for both checks; a wrong password fails with 210.
		assertEquals("fail 210", take(out));
	}

	// registers an account with password secret1 and logs it in as the engine does
	private HubServer.Account login(String name) {
		HubServer.Account a = server.addAccount(name + tag + "@a.test", name + tag, "secret1");
		HubConstant.HubLoginEx(70, a.id, "secret1", 0, false, false);
		await("callHubCallback(70, 0,");
		return a;
	}

	private static AsyncDelegateAccountInfoModify modifyDelegate(BlockingQueue<Object> out) {
		return new AsyncDelegateAccountInfoModify() {
			public void onSuccess(CurrentUser user, CSHubType.HubAccountInfoType type, String value) {
				out.add(value);
			}

			public void onFail(Object o, String code, String msg) {
				// A failure becomes one string of code and message, so a test can compare both
				// with a single assertion.
				out.add("fail " + code + " " + msg);
			}
		};
	}
}
