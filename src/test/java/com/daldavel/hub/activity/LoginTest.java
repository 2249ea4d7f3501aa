/*
 * Exercises login and the My Info screen on the Home tab group under Robolectric. Each test seeds
 * accounts, games and friendships on the shared HubServer, logs in through the Login screen, then
 * waits for the screen the tab group shows. Assertions read toasts, views, adapters, the Engine
 * call log and server state such as session keys. The first test shows that a local check failure
 * stops before any engine call.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.Engine;
import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;

// Log in from the Home tab; my info and log out.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class LoginTest {
	HubServer server;
	TabGroupActivity home;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		// The tab group's first screen is Login, which the tests cast screen(home) to.
		home = startHome();
	}

	@Test
	public void emptyFieldShowsTheLoginError() {
		ActivityLogin login = (ActivityLogin) screen(home);
		// Only the id is filled; the empty password fails the local check.
		login.idField.setText("someone@l.test");
		login.findViewById(Resource.R("R.id.hub_myinfo_login_btn")).performClick();
		assertEquals(login.getString(Resource.R("R.string.HUB_ERRORMSG_LOGIN_CORRECTLY")), ShadowToast.getTextOfLatestToast());
		// A failed local check makes no engine call, so the log stays empty.
		assertTrue(Engine.calls.isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		server.addAccount("wrong@l.test", "wrongL", "right12");
		ActivityLogin login = loginOnPage(home, "wrong@l.test", "wrong12");
		// The second argument is -1 on this refused login and 0 on a successful one, as in
		// loginShowsMyInfo.
		assertEquals("callHubCallback(7, -1, null, 0)", await("callHubCallback(7, "));
		// the message is posted to the main looper; the engine is told on a thread of its own
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The ID or password does not match.", ShadowToast.getTextOfLatestToast());
		// The password field is cleared after the refusal.
		assertEquals("", login.pwField.getText().toString());
	}

	@Test
	public void loginShowsMyInfo() {
		HubServer.Account a = server.addAccount("ok@l.test", "okL", "right12");
		loginOnPage(home, "ok@l.test", "right12");
		ActivityMyInfoEx info = awaitScreen(home, ActivityMyInfoEx.class);
		assertEquals("okL", CSHubInternal.getInstance().getCurrentUser().nickname);
		// The regex keeps the first two comma-separated values of the first call's list. For
		// example, "[42, okL, x]" gives "42, okL", which is the uid and the nickname.
		assertEquals(a.uid + ", okL", Engine.calls("callHubAddUserData").get(0).replaceAll("^callHubAddUserData\\(\\[([^,]*, [^,]*),.*", "$1"));
		assertEquals("callHubCallback(7, 0, null, 0)", await("callHubCallback(7, "));
		// The login id is kept in LocalStorage under the last-login key.
		assertEquals("ok@l.test", LocalStorage.getDataValueWithKey(info, LocalStorage.KEY_LAST_LOGIN_ID));
	}

	// job 4: my info shows the profile, the user's games and friends, and logs out back to Login
	@Test
	public void myInfoPagesAndLogout() {
		HubServer.Account a = server.addAccount("mi@l.test", "miL", "right12");
		HubServer.Account f = server.addAccount("mf@l.test", "mfL", "right12");
		// This seeds one friend, one owned game and a comment, each of which shows on My Info.
		server.makeFriends(a.uid, f.uid);
		server.addGame("g9", "Nine", false);
		server.addUserGame(a.uid, "g9");
		a.comment = "hi all";
		loginOnPage(home, "mi@l.test", "right12");
		ActivityMyInfoEx info = awaitScreen(home, ActivityMyInfoEx.class);
		assertEquals("miL", ((TextView) info.findViewById(Resource.R("R.id.hub_username"))).getText().toString());
		assertEquals("hi all", ((TextView) info.findViewById(Resource.R("R.id.hub_comment"))).getText().toString());
		// The game list is awaited at two entries even though one game was added; the added game
		// is expected first.
		until(() -> info.gamesAdapter.listData.size() >= 2 && !info.friendsAdapter.listData.isEmpty());
		assertEquals(3, ((ViewPager) info.findViewById(Resource.R("R.id.hub_viewpager_myinfo"))).getAdapter().getCount());
		assertEquals("Nine", info.gamesAdapter.listData.get(0).gamename);
		assertEquals("mfL", info.friendsAdapter.listData.get(0).nickname);

		// job 6: the avatar opens the image viewer on the avatar's url
		info.findViewById(Resource.R("R.id.iv_public")).performClick();
		// The viewer is started for a result on info, with the avatar's origin url as its data.
		Intent viewer = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(CSHubInternal.getInstance().getCurrentUser().getURLPubAvatarOrigin(), viewer.getData().toString());
		ActivityImageViewer image = Robolectric.buildActivity(ActivityImageViewer.class, viewer).setup().get();
		// The wait also ends if the viewer finishes, so a failed load stops it early and the next
		// assertion fails.
		until(() -> image.imageView.getDrawable() != null || image.isFinishing());
		assertNotNull(image.imageView.getDrawable());

		info.findViewById(Resource.R("R.id.hub_btn_logout")).performClick();
		awaitScreen(home, ActivityLogin.class);
		assertFalse(CSHubInternal.getInstance().isUserLoggedIn());
		// Logout removes the session the server held for the user.
		assertNull(server.sessionKey(a.uid, "1"));
	}

	// my info for a user whose avatar can't be had: it opens, and once the profile is loaded shows its more-buttons
	@Test
	public void myInfoWithoutAvatarShowsMoreButtons() {
		HubServer.Account a = server.addAccount("na@l.test", "naL", "right12");
		// An empty avatar leaves nothing for the screen to load.
		a.pubavatar = "";
		// Four friends and four games are added so both view changers can settle on child 3, the
		// more-buttons.
		for (int i = 0; i < 4; i++) {
			server.makeFriends(a.uid, server.addAccount("na" + i + "@l.test", "naL" + i, "right12").uid);
			server.addUserGame(a.uid, server.addGame("na" + i, "Na" + i, false).gameindex);
		}
		loginOnPage(home, "na@l.test", "right12");
		ActivityMyInfoEx info = awaitScreen(home, ActivityMyInfoEx.class);
		// The wait is the only check here: both changers must reach child 3.
		waitFor(() -> info.gamesViewChanger.getDisplayedChild() == 3 && info.friendsViewChanger.getDisplayedChild() == 3);
	}
}
