package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.hub.HubServer;

// The direct-message screens as their callers open them; their data is the first commit's (the list repeats the
// current user, the message goes to a fixed opponent).
@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest {
	HubServer hub;
	String tag = "dm" + System.nanoTime() % 100000;

	@Before
	public void setUp() {
		hub = HubServer.shared();
		ReflectionHelpers.setStaticField(CSHubInternal.class, "instance", null);
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		HubConstant.HubUninitialize();
	}

	@Test
	public void theMessageListOpensTheWriteScreenWhichSendsAMessage() {
		HubServer.Account me = hub.addAccount(tag + "@x.com", tag, "pw1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HubConstant.HubInitialize(1, 0);
		HubConstant.HubLoginEx(0, me.nickname, "pw1234", 0, false, false);
		waitFor(() -> CSHubInternal.getInstance().isUserLoggedIn());
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		// as OpenDirectMessageClickListener opens it
		ActivityDirectMessage messages = Robolectric.buildActivity(ActivityDirectMessage.class, new Intent(main, ActivityDirectMessage.class)).setup().get();
		assertTrue(messages.adapter.getCount() >= 5);
		assertEquals(user, messages.adapter.listData.get(0));
		ListView list = (ListView) ReflectionHelpers.getField(messages, "listView");
		waitFor(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		options.getListView().performItemClick(null, 1, 1);
		ActivityDirectMessageWrite write = Robolectric.buildActivity(ActivityDirectMessageWrite.class,
				shadowOf(messages).getNextStartedActivity()).setup().get();

		ArrayList<View> send = new ArrayList<View>();
		write.getWindow().getDecorView().findViewsWithText(send, "Send", View.FIND_VIEWS_WITH_TEXT);
		send.get(0).performClick();
		waitFor(() -> hub.lastRequest("dm_write") != null && me.uid.equals(hub.lastRequest("dm_write").get("uid")));
		Map<String, String> sent = hub.lastRequest("dm_write");
		assertTrue(sent.toString(), sent.toString().contains("2192792"));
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
}
