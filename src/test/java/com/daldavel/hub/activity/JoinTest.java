/*
 * Drives the join flow under Robolectric against the shared HubServer. A tap on the Login screen's
 * join button starts ActivityJoin for a result on the tab controller, and the test builds that
 * activity by hand from the captured intent. It then fills the form, confirms the policy dialog,
 * and builds ActivityJoinAdditional from the intent started on the main activity. Because these
 * activities are built by hand, each result must be handed back in order before the tab group
 * shows My Info. The second test checks that local field checks send no request and that a server
 * refusal arrives as a toast.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;

// Join from the Login page, step 1 and step 2, ending logged in.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class JoinTest {
	HubServer server;
	MainActivity main;
	TabController tabs;
	TabGroupActivity home;

	@Before
	public void start() throws Exception {
		server = HubServer.shared();
		home = startHome();
		// The join screen is started from this parent, so the parent's shadow is where the start
		// intent is read.
		tabs = (TabController) home.getParent();
		// Step 2 is started on this main activity, not on the tab controller.
		main = (MainActivity) CSHubInternal.getInstance().getMainActivity();
	}

	@Test
	public void joinBothStepsEndsLoggedIn() {
		screen(home).findViewById(Resource.R("R.id.hub_btn_join")).performClick();
		// The intent is kept: it is the key used later to hand the join result back to the tab
		// group.
		Intent joinIntent = shadowOf((Activity) tabs).getNextStartedActivityForResult().intent;
		ActivityJoin join = Robolectric.buildActivity(ActivityJoin.class, joinIntent).setup().get();
		// Every field here passes the local checks, so the next dialog is the policy confirmation
		// that names the user.
		fill(join, "jo@l.test", "pass123", "joinL1", "R.id.age_upper");
		AlertDialog confirm = (AlertDialog) awaitDialog();
		assertEquals("joinL1", ((TextView) confirm.findViewById(Resource.R("R.id.textView_policy_username"))).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming creates the account on the server, and step 2 is started on the main
		// activity.
		Intent addIntent = awaitStart(main, ActivityJoinAdditional.class);
		assertNotNull(server.account("joinL1"));

		ActivityJoinAdditional add = Robolectric.buildActivity(ActivityJoinAdditional.class, addIntent).setup().get();
		((RadioButton) add.findViewById(Resource.R("R.id.radio_gender_woman"))).setChecked(true);
		add.findViewById(Resource.R("R.id.editText_Birth")).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May and the server later holds
		// 1990-05-12.
		date.updateDate(1990, 4, 12);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tick();
		add.findViewById(Resource.R("R.id.editText_Region")).performClick();
		AlertDialog regions = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = regions.getListView();
		// The row is found by its label rather than by a fixed position. The loop stops at the
		// first row containing Korea, and korea stays -1 if none does.
		int korea = -1;
		for (int i = 0; i < list.getCount() && korea < 0; i++)
			if (String.valueOf(list.getItemAtPosition(i)).contains("Korea"))
				korea = i;
		shadowOf(list).performItemClick(korea);
		((EditText) add.findViewById(Resource.R("R.id.editText_phonenumber"))).setText("+82-10-1234-5678");
		add.findViewById(Resource.R("R.id.hub_btn_save")).performClick();
		// The saved fields are read only after the screen finishes, which is after the save has
		// run.
		until(() -> add.isFinishing());
		HubServer.Account a = server.account("joinL1");
		// The woman radio becomes F, the picked date becomes an ISO date, and the Korea row
		// becomes KR.
		assertEquals("F", a.gender);
		assertEquals("1990-05-12", a.birthday);
		assertEquals("KR", a.country);
		assertEquals("+82-10-1234-5678", a.phonenumber);

		// the results travel back as Android hands them: additional → join → the tab group → Login
		shadowOf(join).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		// join finishes when it receives step 2's result, so its own result code and data are
		// ready to forward.
		assertTrue(join.isFinishing());
		// The join result is delivered to home, the tab group, which then replaces Login with My
		// Info.
		shadowOf((Activity) home).receiveResult(joinIntent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
		until(() -> screen(home) instanceof ActivityMyInfoEx);
		assertTrue(screen(home) instanceof ActivityMyInfoEx);
		assertEquals("joinL1", CSHubInternal.getInstance().getCurrentUser().nickname);
		// The callback is the same one a plain login produces in LoginTest.
		assertEquals("callHubCallback(7, 0, null, 0)", await("callHubCallback(7, "));
	}

	// step 1's field checks come before any request; the server's refusal comes back as its message
	@Test
	public void joinFieldChecks() {
		screen(home).findViewById(Resource.R("R.id.hub_btn_join")).performClick();
		ActivityJoin join = Robolectric.buildActivity(ActivityJoin.class, shadowOf((Activity) tabs).getNextStartedActivityForResult().intent).setup().get();
		// This is the request count before the local checks; it must stay the same through all
		// five failures.
		int requests = server.received.size();
		// This e-mail has no at sign.
		fill(join, "nobody.l.test", "pass123", "joinL2", "R.id.age_upper");
		awaitToast(join.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_003")));
		// This password has only two characters.
		fill(join, "jc@l.test", "pa", "joinL2", "R.id.age_upper");
		awaitToast(join.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_PASSWORD_002")));
		// This name contains a symbol.
		fill(join, "jc@l.test", "pass123", "j!n", "R.id.age_upper");
		awaitToast(join.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_001")));
		// Here the password is the same as the name.
		fill(join, "jc@l.test", "joinL2", "joinL2", "R.id.age_upper");
		awaitToast(join.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_HUBID_EQUAL_PASSWORD")));
		((android.widget.RadioGroup) join.findViewById(Resource.R("R.id.radioBtnGroup"))).clearCheck();
		// A null age keeps fill from re-checking a radio, so no age is chosen after clearCheck.
		fill(join, "jc@l.test", "pass123", "joinL2", null);
		awaitToast(join.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_AGE_001")));
		assertEquals(requests, server.received.size());
		// The e-mail is already registered, so the server refuses and its own message is shown;
		// the new name is never created.
		server.addAccount("taken@l.test", "takenL", "pass123");
		fill(join, "taken@l.test", "pass123", "joinL2", "R.id.age_upper");
		awaitToast("This e-mail is already in use.");
		assertNull(server.account("joinL2"));
	}

	// Sets the three inputs directly through the activity's fields, checks the age radio found by
	// its resource name when one is given, then taps confirm.
	private void fill(ActivityJoin join, String email, String pw, String name, String age) {
		join.emailInput.setText(email);
		join.passwordInput.setText(pw);
		join.usernameInput.setText(name);
		if (age != null)
			((RadioButton) join.findViewById(Resource.R(age))).setChecked(true);
		join.findViewById(Resource.R("R.id.hub_btn_join_confirm")).performClick();
	}

	// the next dialog other than the progress one
	private android.app.Dialog awaitDialog() {
		// The progress dialog from the request may still be the latest one, so it is skipped; the
		// wait ends when a different dialog is showing.
		until(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}
}
