package com.daldavel.hub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.Engine;
import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;

// Job 5: public avatar from the character list (my info → edit settings → public avatar → select character).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class AccountEditPubavatarTest {
	static int next;
	HubServer server;
	HubServer.Account me;
	MainActivity main;
	ActivityController<ActivityMyInfoEdit> settings;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		reset();
		main = startHub();
		me = server.addAccount("pub" + ++next + "@q.test", "pubQ" + next, "old123");
		settings = openSettings(main, me.id, "old123");
	}

	@Test
	public void pickedCharacterIsStoredAndReachesTheEngine() {
		settings.get().findViewById(Resource.R("R.id.iv_public")).performClick();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
		Intent open = awaitStart(main, ActivityAccountEditPubavatar.class);
		ActivityAccountEditPubavatar list = Robolectric.buildActivity(ActivityAccountEditPubavatar.class, open).setup().get();
		until(() -> list.gridViews.size() >= 2);
		assertEquals(2, list.gridViews.size());
		GridView plants = list.gridViews.get(1);
		String url = server.publicAvatars.get("plant").get(1);
		until(() -> loaded(list, plants, 1));
		assertEquals(url, plants.getItemAtPosition(1));
		Engine.clear();
		shadowOf(plants).performItemClick(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> list.isFinishing());
		assertTrue("list still open; toast: " + ShadowToast.getTextOfLatestToast(), list.isFinishing());
		assertEquals(url, me.pubavatar);
		assertEquals(url, CSHubInternal.getInstance().getCurrentUser().pubavatar);

		// the system hands the list's result back to the settings screen, which tells the engine
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(settings.get()).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		String modified = "callHubCallback(" + CSHubType.HubCommandType.HubCommandType_PublicAvatarModify.ordinal() + ", 0, null, 0)";
		until(() -> Engine.calls("callHubCallback").contains(modified));
		assertTrue("engine: " + Engine.calls("callHubCallback"), Engine.calls("callHubCallback").contains(modified));
		String avatar = "callHubEventCallback(" + CSHubType.HubEventType.HubEventType_LoginAvatarDownload.ordinal() + ", [HubParamAvatar, ";
		String uid = ", " + me.uid + ", 1, HubUserAvatarSize_100px], 5)";
		assertTrue("engine: " + Engine.calls("callHubEventCallback"), Engine.calls("callHubEventCallback").stream().anyMatch(c -> c.startsWith(avatar) && c.endsWith(uid)));
	}

	// the cell shows its character once the image arrived (not the loading image)
	private boolean loaded(Activity list, GridView grid, int position) {
		ImageView cell = (ImageView) grid.getChildAt(position);
		return cell != null && cell.getDrawable() instanceof BitmapDrawable
				&& !((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(
						((BitmapDrawable) list.getResources().getDrawable(Resource.R("R.drawable.state_games_gameicon_onload"))).getBitmap());
	}
}
