/*
 * Lets the signed-in user choose a gender from a two-item dialog and save it to the server.
 * onCreate reads the current user from CSHubInternal to show the stored value and to seed the
 * gender field, which clickBtnSave passes to an AsyncTaskForAccountEdit. That task checks the
 * value and then calls RosemaryWSAccount.setAccountInfoModify off the main thread. On a "100"
 * result the cached user's gender is updated and the screen returns to ActivityMyInfoEdit flagged
 * for refresh; otherwise the message is shown as a toast.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityAccountEditGender extends HubActivity {
	/**
	 * Last started save, checked so that taps during a RUNNING save do nothing.
	 */
	AsyncTaskForAccountEdit saveTask = null;
	/**
	 * Value sent on save; onCreate sets "U", "M" or "F" from the stored value and leaves it null
	 * for any other stored string.
	 */
	String gender; 
	TextView genderText;

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void clickBtnSave(View v) {
		// Each save uses a fresh task because an AsyncTask runs only once; the current gender
		// field is read at tap time.
		if (saveTask == null || !saveTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			saveTask = new AsyncTaskForAccountEdit(v);
			saveTask.execute(gender);
		}
	}
	
	public void clickEditGender(View v) {
		// Only two items are offered, index 0 with the man text and index 1 with the woman text;
		// the not-set text used in onCreate is not among them.
		String[] GenderItems = {getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_MAN")), getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_WOMAN"))};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, GenderItems);
		
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		// -1 leaves every item unchecked, so the dialog opens with nothing selected whatever the
		// current gender; taps go to a GenderPickerListener built with this activity.
		alertBuilder.setSingleChoiceItems(adapter, -1, new GenderPickerListener(this));
		AlertDialog dlg = alertBuilder.create();
		dlg.show();
	}
	
	@Override
	public void clickNavigationBack(View v) {
		onBackPressed();
	}	
	
	@Override
	public void onBackPressed() {
		// Hides the keyboard, then returns to ActivityMyInfoEdit, reusing an existing instance
		// through CLEAR_TOP plus SINGLE_TOP, without saving.
		InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanager.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 );		
		
		Intent intent = new Intent(this, ActivityMyInfoEdit.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme applies to the inflated layout.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		setContentView(Resource.R("R.layout.hub_activity_account_edit_gender"));
		
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		
		genderText = (TextView)findViewById(Resource.R("R.id.editText_Gender"));
		// Both null and "U" show the not-set text. A stored string such as "X" matches no branch,
		// leaving the field as the layout defined it and gender null.
		if (user.gender == null || user.gender.equals("U")) {
			genderText.setText(getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_NOT")));
			gender = "U";
		} else if (user.gender.equals("M")) {
			genderText.setText(getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_MAN")));
			gender = "M";
		} else if (user.gender.equals("F")) {
			genderText.setText(getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_WOMAN")));
			gender = "F";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// BACK is consumed (true) and goes through onBackPressed; other keys return false.
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
			{
				onBackPressed();
				result = true;
			} break;
		}
		
		return result;
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle paramBundle) {
		super.onRestoreInstanceState(paramBundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	public class AsyncTaskForAccountEdit extends AsyncTask<String, Integer, String> {

		View v = null;
		public AsyncTaskForAccountEdit(View v) {
			this.v = v;
		}

		/**
		 * Runs on a worker thread with params[0] as the gender. The value goes through
		 * HubException.getErrorCodeWithGender before any request, and any code other than "00000"
		 * is thrown and comes back as the message. The server answer is then reduced to one string
		 * that is either "100" or an error message.
		 */
		@Override
		protected String doInBackground(String... params) { /** params : gender */
			String strResult = new String();			
			try {
				/** Validation check for "gender" sex */
				String genderErrorCode = HubException.getErrorCodeWithGender(params[0]);
				if (!genderErrorCode.equals("00000")) {
					throw new HubException(genderErrorCode);
				}
				
				CurrentUser user = null;
				RosemaryWSAccount ws = new RosemaryWSAccount();
				user = CSHubInternal.getInstance().getCurrentUser();
				
				HashMap<String, String> result = ws.setAccountInfoModify(user, "10", params[0], "NOT");
				
				// Uses "result" when present; otherwise "errorcode : errormsg" only when both keys
				// exist. If neither applies, strResult stays empty and is treated as a failure
				// below.
				if (result.containsKey("result"))
				{
					strResult = result.get("result");
				}
				else
				{
					if (result.containsKey("errorcode") && result.containsKey("errormsg"))
						strResult = result.get("errorcode") + " : " + result.get("errormsg");
				}
				if (!strResult.equals("100")) {
					if (result.containsKey("resultmsg")) {
						// On failure, a "|"-separated resultmsg gives its second token as the
						// message (for example "E|Bad" gives "Bad").
						ArrayList<String> arr = Util.stringToArrayListByToken(result.get("resultmsg"), "|");
						throw new HubException("99999", arr.get(1));
					} else {
						throw new HubException(strResult);
					}
				}
				
				// The cached user's gender is updated only after a "100" answer, so later screens
				// reading CSHubInternal see the new value.
				user.gender = params[0];
			} catch (HubException e) {
				strResult = e.getErrorMessage();
			}
			
			return strResult;
		}

		/**
		 * Cancellation re-enables the view that started the save.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			v.setEnabled(true);
		}

		/**
		 * On "100" it hides the keyboard and returns to ActivityMyInfoEdit with refresh=true and
		 * target="gender" so that screen knows which field changed. Any other result is toasted;
		 * the progress dialog is dismissed and the view re-enabled either way.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			UIAssistance.dismissProgressDialog();
			if (result.equals("100")) {
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanager.hideSoftInputFromWindow( ActivityAccountEditGender.this.getWindow().getDecorView().getApplicationWindowToken(), 0 );				
				
				Intent intent = new Intent(ActivityAccountEditGender.this, ActivityMyInfoEdit.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("refresh", true);
				intent.putExtra("target", "gender");
				
				startActivity(intent);
			} else {
				UIAssistance.showToast(ActivityAccountEditGender.this, result);
			}
			v.setEnabled(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows an indeterminate, non-cancellable loading dialog, stored through UIAssistance
			// so onPostExecute can close it.
			UIAssistance.showProgressDialog(ProgressDialog.show(ActivityAccountEditGender.this, "", getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
