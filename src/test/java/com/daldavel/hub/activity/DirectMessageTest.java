package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import stubs.hub.HubServer;

// The direct-message screens as their callers open them; their data is the first commit's (the list repeats the
// current user, the message goes to a fixed opponent).
@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest {
	HubServer hub;
	String tag = "dm" + System.nanoTime() % 100000;
	ActivityController<ActivityDirectMessage> screen;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		reset();
	}

	// the user leaves the message list, whose page loading (one more page every 1.5 s) ends with the screen
	@After
	public void leave() {
		if (screen != null)
			screen.pause().stop().destroy();
	}

	@Test
	public void theMessageListOpensTheWriteScreenWhichSendsAMessage() {
		HubServer.Account me = account(tag);
		MainActivity main = startHub();
		logIn(me);
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		// as OpenDirectMessageClickListener opens it
		screen = Robolectric.buildActivity(ActivityDirectMessage.class, new Intent(main, ActivityDirectMessage.class)).setup();
		ActivityDirectMessage messages = screen.get();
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
}
