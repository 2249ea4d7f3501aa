/*
 * Drives the account settings screens against the shared stub server, checking both the account
 * record the server holds and the text the settings list shows afterwards. Each test logs a new
 * account in on the Home tab and opens the settings list. The edit helper taps a row and builds
 * the screen the game's activity was asked to start. The text and pick helpers fill fields. The
 * save helper taps save, waits for the settings list to be started again, and feeds that intent
 * back into the same controller. The avatar tests pass each result by hand from the started app to
 * the settings screen, then wait on the engine's recorded calls or the stored images.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import stubs.engine.Engine;
import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;
import stubs.hub.ShadowTabGroup;
import stubs.media.MediaProvider;

// My info's settings list and each account edit screen, saving through account_info_modify, and the public
// avatar from the character list.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGroupChild.class, ShadowTabGroup.class })
public class AccountEditTest {
	// Bumped once per test so that each test registers an email and nickname no earlier test used
	// on the shared server.
	static int next;
	HubServer server;
	// The logged-in account; the tests read its fields to see what the server stored.
	HubServer.Account me;
	// Screens the hub opens appear as activities this activity was asked to start.
	MainActivity main;
	// Kept as a controller so save can deliver a new intent to it and the camera test can recreate
	// it.
	ActivityController<ActivityMyInfoEdit> settings;

	@Before
	public void start() throws Exception {
		// The server is shared, so reset must follow to end an earlier test's pending work before
		// the hub starts again.
		server = HubServer.shared();
		reset();
		main = startHub();
		me = server.addAccount("edit" + ++next + "@l.test", "editL" + next, "old123");
		me.birthday = "1970-01-01"; // set by join step 2 for every joined account
		// Logs in with the plain password given to addAccount; the email and password screens
		// later ask for the same old123.
		settings = openSettings(main, me.id, "old123");
	}

	@Test
	public void eachScreenSavesAndReturnsWithTheNewValue() {
		// Every screen opens from the settings list that the previous save returned to, so the
		// edits run in sequence on one logged-in account.
		Activity s = edit("R.id.hub_edit_email", ActivityAccountEditEmail.class);
		text(s, "R.id.editText_email", "new" + next + "@l.test");
		text(s, "R.id.editText_confirm_email", "new" + next + "@l.test");
		text(s, "R.id.editText_password", "old123");
		save(s, "R.id.editText_email", "new" + next + "@l.test");
		// The account's id is its email, so the new address replaces it.
		assertEquals("new" + next + "@l.test", me.id);

		s = edit("R.id.hub_edit_username", ActivityAccountEditUsername.class);
		// The username screen uses the email screen's field ids for its new and confirmed
		// nickname.
		text(s, "R.id.editText_email", "nick" + next);
		text(s, "R.id.editText_confirm_email", "nick" + next);
		text(s, "R.id.editText_password", "old123");
		save(s, "R.id.editText_username", "nick" + next);
		assertEquals("nick" + next, me.nickname);

		s = edit("R.id.hub_edit_password", ActivityAccountEditPassword.class);
		text(s, "R.id.editText_before_password", "old123");
		text(s, "R.id.editText_after_password", "new456");
		text(s, "R.id.editText_after_password_confirm", "new456");
		// The password row shows no value, so only the refresh flag is checked.
		save(s, null, null);
		// The server keeps the hashed form, so the expected value is md5Form of the new password,
		// not the typed text.
		assertEquals(HubServer.md5Form("new456"), me.password);

		s = edit("R.id.hub_edit_phone", ActivityAccountEditPhone.class);
		text(s, "R.id.editText_phone", "+1-555-0100");
		save(s, "R.id.editText_phonenumber", "+1-555-0100");

		s = edit("R.id.hub_edit_region", ActivityAccountEditRegion.class);
		// The region is chosen by its shown name, and the server stores a country code, so Japan
		// must come back as JP.
		pick(s, "R.id.editText_region", "Japan");
		save(s, "R.id.editText_region", "Japan");
		assertEquals("JP", me.country);

		s = edit("R.id.hub_edit_birthday", ActivityAccountEditBirthday.class);
		// The birthday field opens a date picker instead of taking text.
		s.findViewById(Resource.R("R.id.editText_Birthday")).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so month 0 is January and the list must show
		// 1985-01-31.
		date.updateDate(1985, 0, 31);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's callback run on the main looper before save reads the field.
		tick();
		save(s, "R.id.editText_birthday", "1985-01-31");

		s = edit("R.id.hub_edit_bloodtype", ActivityAccountEditBloodtype.class);
		// The picker and the settings list use different strings for the same blood type, so the
		// picked item and the shown value are looked up separately.
		pick(s, "R.id.editText_Bloodtype", s.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_AB")));
		save(s, "R.id.editText_bloodtype", s.getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_AB")));
		assertEquals("AB", me.bloodtype);

		s = edit("R.id.hub_edit_auth", ActivityAccountEditAuth.class);
		pick(s, "R.id.editText_Auth", s.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_FRIENDONLY")));
		save(s, "R.id.editText_auth", s.getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_FRIENDONLY")));
		// Friends-only is stored as the code 1.
		assertEquals("1", me.auth);

		s = edit("R.id.hub_edit_comment", ActivityAccountEditComment.class);
		text(s, "R.id.editText_comment", "hello farm");
		save(s, "R.id.tv_comment", "hello farm");

		// gender last: once M or F it is locked
		s = edit("R.id.hub_myinfo_cell_gender", ActivityAccountEditGender.class);
		// Woman is picked here; the server stores it as F.
		pick(s, "R.id.editText_Gender", s.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_WOMAN")));
		save(s, "R.id.editText_gender", s.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_WOMAN")));
		assertEquals("F", me.gender);
		// Once the gender is set, its settings row no longer takes a tap.
		assertFalse(settings.get().findViewById(Resource.R("R.id.hub_myinfo_cell_gender")).isClickable());
	}

	@Test
	public void wrongConfirmationAndWrongPasswordAreRefused() {
		Activity s = edit("R.id.hub_edit_email", ActivityAccountEditEmail.class);
		// The two addresses differ, so the screen refuses with its mismatch message even though
		// the password is correct.
		text(s, "R.id.editText_email", "a" + next + "@l.test");
		text(s, "R.id.editText_confirm_email", "b" + next + "@l.test");
		text(s, "R.id.editText_password", "old123");
		s.findViewById(Resource.R("R.id.hub_btn_save")).performClick();
		awaitToast(s.getString(Resource.R("R.string.HUB_ERRORMSG_ACCOUNTEDIT_EMAIL_001")));
		text(s, "R.id.editText_confirm_email", "a" + next + "@l.test");
		// With matching addresses, the wrong password is what gets refused; that message is
		// matched as literal text.
		text(s, "R.id.editText_password", "nope123");
		s.findViewById(Resource.R("R.id.hub_btn_save")).performClick();
		awaitToast("The password does not match.");
		// Neither refusal changed the stored id.
		assertEquals("edit" + next + "@l.test", me.id);
	}

	// delete account, and job 6's web view: the secession page opens in the common web view with its title
	@Test
	public void deleteAccountOpensItsPageInTheWebView() {
		// Cast to the secession screen so its title and web view can be read.
		ActivityAccountEditSecession page = (ActivityAccountEditSecession) edit("R.id.secession", ActivityAccountEditSecession.class);
		assertEquals(page.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_SECESSION")), ((TextView) page.findViewById(Resource.R("R.id.navigationTitle"))).getText().toString());
		// The web view's last loaded URL must equal the url extra of the intent that opened the
		// screen.
		assertEquals(page.getIntent().getStringExtra("url"), shadowOf((WebView) page.findViewById(Resource.R("R.id.webview"))).getLastLoadedUrl());
	}

	// Taps the settings row, waits up to 10 s for the game's activity to be asked to start cls
	// (failing otherwise), and builds that screen from the started intent.
	private Activity edit(String row, Class<? extends Activity> cls) {
		settings.get().findViewById(Resource.R(row)).performClick();
		return Robolectric.buildActivity(cls, awaitStart(main, cls)).setup().get();
	}

	private void text(Activity s, String id, String value) {
		((TextView) s.findViewById(Resource.R(id))).setText(value);
	}

	// taps the field and picks the list item with this text
	private void pick(Activity s, String field, String item) {
		// The choices appear as a list dialog, taken here as the latest dialog shown.
		s.findViewById(Resource.R(field)).performClick();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Items are matched by their string form; if none equals item, the test fails and names
		// it.
		for (int i = 0; i < list.getCount(); i++)
			if (String.valueOf(list.getItemAtPosition(i)).equals(item)) {
				shadowOf(list).performItemClick(i);
				// Runs the selection's callback so the field shows the choice before save.
				tick();
				return;
			}
		fail(item + " not offered");
	}

	// saves, and hands the settings list the intent the screen returns with; the list then shows the new value
	private void save(Activity s, String shown, String value) {
		s.findViewById(Resource.R("R.id.hub_btn_save")).performClick();
		// The screen returns by starting the settings list again, and that intent must carry
		// refresh set to true.
		Intent back = awaitStart(main, ActivityMyInfoEdit.class);
		assertTrue(back.getBooleanExtra("refresh", false));
		// Delivers the intent to the existing list, which then shows the edited value.
		settings.newIntent(back);
		// A null shown skips the check, for rows that show no value.
		if (shown != null)
			assertEquals(value, ((TextView) settings.get().findViewById(Resource.R(shown))).getText().toString());
	}

	// public avatar from the character list (my info → edit settings → public avatar → select character)
	@Test
	public void pickedCharacterIsStoredAndReachesTheEngine() {
		// The public avatar icon opens a menu; its item at index 2 leads to the character list.
		settings.get().findViewById(Resource.R("R.id.iv_public")).performClick();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
		Intent open = awaitStart(main, ActivityAccountEditPubavatar.class);
		ActivityAccountEditPubavatar list = Robolectric.buildActivity(ActivityAccountEditPubavatar.class, open).setup().get();
		// The grids fill in from the server, so this waits for two grids before asserting there
		// are exactly two.
		until(() -> list.gridViews.size() >= 2);
		assertEquals(2, list.gridViews.size());
		GridView plants = list.gridViews.get(1);
		// The plant group's second URL is the one the grid's cell at position 1 must hold.
		String url = server.publicAvatars.get("plant").get(1);
		until(() -> loaded(list, plants, 1));
		assertEquals(url, plants.getItemAtPosition(1));
		// Empties the engine's record so the later checks see only this pick's callbacks.
		Engine.clear();
		// A cell pick asks for confirmation, and the positive button sends the change.
		shadowOf(plants).performItemClick(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list finishes once the change is accepted; the latest toast is included in the
		// failure message if it does not.
		until(() -> list.isFinishing());
		assertTrue("list still open; toast: " + ShadowToast.getTextOfLatestToast(), list.isFinishing());
		assertEquals(url, me.pubavatar);
		assertEquals(url, CSHubInternal.getInstance().getCurrentUser().pubavatar);

		// the system hands the list's result back to the settings screen, which tells the engine
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The list's code and intent are handed to the settings screen as the answer to the intent
		// that opened the list.
		shadowOf(settings.get()).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// The expected call text uses the command enum's ordinal, in the form the engine stub
		// records.
		String modified = "callHubCallback(" + CSHubType.HubCommandType.HubCommandType_PublicAvatarModify.ordinal() + ", 0, null, 0)";
		until(() -> Engine.calls("callHubCallback").contains(modified));
		assertTrue("engine: " + Engine.calls("callHubCallback"), Engine.calls("callHubCallback").contains(modified));
		// The avatar download event is matched only by its start and its end; the part between
		// them is not checked.
		String avatar = "callHubEventCallback(" + CSHubType.HubEventType.HubEventType_LoginAvatarDownload.ordinal() + ", [HubParamAvatar, ";
		String uid = ", " + me.uid + ", 1, HubUserAvatarSize_100px], 5)";
		assertTrue("engine: " + Engine.calls("callHubEventCallback"), Engine.calls("callHubEventCallback").stream().anyMatch(c -> c.startsWith(avatar) && c.endsWith(uid)));
	}

	// private picture → gallery: the picked photo, cropped, is sent as the private avatar and shown
	@Test
	public void privateAvatarFromGalleryReachesTheServer() {
		// Registering a stream for this content URI lets the resolver return the PNG bytes for it.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(settings.get().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
		// Gallery is item 1 of the private picture menu, and the gallery answers with the photo's
		// URI as the result data.
		cropAndSend(pickPrivate(1), new Intent().setData(photo));
	}

	// private picture → take a photo: the camera app writes the photo where it was told
	@Test
	public void privateAvatarFromCameraReachesTheServer() throws Exception {
		// The stub media provider lets the output URI in the camera intent be opened for writing.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Intent camera = pickPrivate(0);
		// Writes the photo where the camera intent's EXTRA_OUTPUT points, as a camera app would.
		try (OutputStream photo = main.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			photo.write(png());
		}
		// the settings screen is made anew while the camera app is in front
		settings.recreate();
		// The camera answers with no data, so the recreated settings screen must still find the
		// photo through its output URI.
		cropAndSend(camera, null);
	}

	// the settings' private picture row, then this item of its menu: the app it starts
	private Intent pickPrivate(int item) {
		settings.get().findViewById(Resource.R("R.id.hub_edit_private_avatar")).performClick();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
		// The intent the settings screen started for a result; the caller answers it.
		return shadowOf(settings.get()).getNextStartedActivityForResult().intent;
	}

	// the app returns the photo, the crop returns: it reaches the server as the private avatar, and the app holds it
	private void cropAndSend(Intent app, Intent result) {
		ActivityMyInfoEdit s = settings.get();
		// A successful answer from the picking app makes the settings screen start the crop for a
		// result.
		shadowOf(s).receiveResult(app, Activity.RESULT_OK, result);
		ShadowActivity.IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
		// The gallery path is also expected to use this crop request code.
		assertEquals(ActivityMyInfoEdit.CODE_PRIVATE_AVATAR_CROP_FROM_CAMERA, crop.requestCode);
		// The crop answers with an empty intent.
		shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// Waits until the server holds image bytes and the current user holds a bitmap.
		waitFor(() -> me.privAvatarImage != null && CSHubInternal.getInstance().getCurrentUser().bmp_privavatar != null);
		// The current user's private avatar must match the one the server stored.
		assertEquals(me.privavatar, CSHubInternal.getInstance().getCurrentUser().privavatar);
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 60 by 60 bitmap encoded as PNG, which ignores the quality of 100 since it is
		// lossless.
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	// the cell shows its character once the image arrived (not the loading image)
	private boolean loaded(Activity list, GridView grid, int position) {
		// The grid's child at this position is the visible cell; before layout it is null, which
		// gives false.
		ImageView cell = (ImageView) grid.getChildAt(position);
		// The cell's bitmap is compared with sameAs against the loading image, so only the
		// downloaded picture counts.
		return cell != null && cell.getDrawable() instanceof BitmapDrawable
				&& !((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(
						((BitmapDrawable) list.getResources().getDrawable(Resource.R("R.drawable.state_games_gameicon_onload"))).getBitmap());
	}
}
