package com.daldavel.hub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.daldavel.hub.api.resource.LocalStorage;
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

import java.util.Arrays;

import stubs.engine.Engine;
import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;

// Job 2: log in from the Home tab; job 4: my info and log out.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class LoginTest {
	HubServer server;
	MainActivity main;
	TabGroupActivity home;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		// as in a new process: the earlier screens' image loaders, which spin on an empty queue, end the way they do
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
		drain();
		HubConstant.HubUninitialize();
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HubConstant.HubInitialize(1, 0);
		HubConstant.HubShowMain(0);
		shadowOf(Looper.getMainLooper()).idle();
		TabController tabs = Robolectric.buildActivity(TabController.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// the TabHost starts the current tab's group and shows its window (Robolectric's TabHost does neither)
		Intent tab = shadowOf(shadowOf(tabs.tabHost).getCurrentTabSpec()).getContentAsIntent();
		((ViewGroup) tabs.findViewById(android.R.id.tabcontent)).addView(tabs.getLocalActivityManager().startActivity("ActivityGroupHome", tab).getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
		home = (TabGroupActivity) tabs.getLocalActivityManager().getCurrentActivity();
		drain();
		Engine.clear();
	}

	@Test
	public void emptyFieldShowsTheLoginError() {
		ActivityLogin login = (ActivityLogin) screen();
		login.idField.setText("someone@l.test");
		login.findViewById(Resource.R("R.id.hub_myinfo_login_btn")).performClick();
		assertEquals(login.getString(Resource.R("R.string.HUB_ERRORMSG_LOGIN_CORRECTLY")), ShadowToast.getTextOfLatestToast());
		assertTrue(Engine.calls.isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		server.addAccount("wrong@l.test", "wrongL", "right12");
		ActivityLogin login = logIn("wrong@l.test", "wrong12");
		assertEquals("callHubCallback(7, -1, null, 0)", await("callHubCallback(7, "));
		// the message is posted to the main looper; the engine is told on a thread of its own
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++)
			idle();
		assertEquals("The ID or password does not match.", ShadowToast.getTextOfLatestToast());
		assertEquals("", login.pwField.getText().toString());
	}

	@Test
	public void loginShowsMyInfo() {
		HubServer.Account a = server.addAccount("ok@l.test", "okL", "right12");
		logIn("ok@l.test", "right12");
		ActivityMyInfoEx info = awaitScreen(ActivityMyInfoEx.class);
		assertEquals("okL", CSHubInternal.getInstance().getCurrentUser().nickname);
		assertEquals(a.uid + ", okL", Engine.calls("callHubAddUserData").get(0).replaceAll("^callHubAddUserData\\(\\[([^,]*, [^,]*),.*", "$1"));
		assertEquals("callHubCallback(7, 0, null, 0)", await("callHubCallback(7, "));
		assertEquals("ok@l.test", LocalStorage.getDataValueWithKey(info, LocalStorage.KEY_LAST_LOGIN_ID));
	}

	// job 4: my info shows the profile, the user's games and friends, and logs out back to Login
	@Test
	public void myInfoPagesAndLogout() {
		HubServer.Account a = server.addAccount("mi@l.test", "miL", "right12");
		HubServer.Account f = server.addAccount("mf@l.test", "mfL", "right12");
		server.makeFriends(a.uid, f.uid);
		server.addGame("g9", "Nine", false);
		server.addUserGame(a.uid, "g9");
		a.comment = "hi all";
		logIn("mi@l.test", "right12");
		ActivityMyInfoEx info = awaitScreen(ActivityMyInfoEx.class);
		assertEquals("miL", ((TextView) info.findViewById(Resource.R("R.id.hub_username"))).getText().toString());
		assertEquals("hi all", ((TextView) info.findViewById(Resource.R("R.id.hub_comment"))).getText().toString());
		for (int i = 0; i < 200 && (info.gamesAdapter.listData.size() < 2 || info.friendsAdapter.listData.isEmpty()); i++)
			idle();
		assertEquals(3, ((ViewPager) info.findViewById(Resource.R("R.id.hub_viewpager_myinfo"))).getAdapter().getCount());
		assertEquals("Nine", info.gamesAdapter.listData.get(0).gamename);
		assertEquals("mfL", info.friendsAdapter.listData.get(0).nickname);

		// job 6: the avatar opens the image viewer on the avatar's url
		info.findViewById(Resource.R("R.id.iv_public")).performClick();
		Intent viewer = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(CSHubInternal.getInstance().getCurrentUser().getURLPubAvatarOrigin(), viewer.getData().toString());
		ActivityImageViewer image = Robolectric.buildActivity(ActivityImageViewer.class, viewer).setup().get();
		for (int i = 0; i < 200 && image.imageView.getDrawable() == null && !image.isFinishing(); i++)
			idle();
		assertNotNull(image.imageView.getDrawable());

		info.findViewById(Resource.R("R.id.hub_btn_logout")).performClick();
		awaitScreen(ActivityLogin.class);
		assertFalse(CSHubInternal.getInstance().isUserLoggedIn());
		assertNull(server.sessionKey(a.uid, "1"));
	}

	private <T extends Activity> T awaitScreen(Class<T> cls) {
		for (int i = 0; i < 200 && !cls.isInstance(screen()); i++)
			idle();
		return cls.cast(screen());
	}

	private ActivityLogin logIn(String id, String pw) {
		ActivityLogin login = (ActivityLogin) screen();
		login.idField.setText(id);
		login.pwField.setText(pw);
		login.findViewById(Resource.R("R.id.hub_myinfo_login_btn")).performClick();
		return login;
	}

	private Activity screen() {
		return home.getLocalActivityManager().getCurrentActivity();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}
	}

	// the engine's first call that starts with start (each callback reaches it on a thread of its own)
	private String await(String start) {
		for (int i = 0; i < 200; i++) {
			for (String c : Engine.calls(start.substring(0, start.indexOf('('))))
				if (c.startsWith(start))
					return c;
			idle();
		}
		fail("the engine never got " + start + ": " + Engine.calls);
		return null;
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
