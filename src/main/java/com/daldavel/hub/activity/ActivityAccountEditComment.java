/*
 * Lets the signed-in user edit their profile comment and send it to the server. onCreate fills a
 * text field, limited to 50 characters, from the current user held by CSHubInternal. clickBtnSave
 * passes the text to an AsyncTaskForAccountEdit, which calls
 * RosemaryWSAccount.setAccountInfoModify off the main thread. On a "100" result the cached user's
 * comment is updated and the screen returns to ActivityMyInfoEdit with refresh extras; any other
 * outcome is shown as a toast.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityAccountEditComment extends HubActivity {
	/**
	 * Most recent save task, kept so that a second tap while a save is still running is ignored.
	 */
	AsyncTaskForAccountEdit saveTask = null;
	TextView commentInput;
	TextView characterCount;
	
	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void clickBtnSave(View v) {
		// An AsyncTask instance can run only once, so each save creates a new one; a PENDING or
		// FINISHED task lets a new save start, and only a RUNNING one blocks it.
		if (saveTask == null || !saveTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			String comment = commentInput.getText().toString();
			saveTask = new AsyncTaskForAccountEdit(v);
			saveTask.execute(comment);
		}
	}
	
	@Override
	public void clickNavigationBack(View v) {
		onBackPressed();
	}	
	
	/**
	 * Hides the soft keyboard first so it does not stay over the previous screen, then goes to
	 * ActivityMyInfoEdit without saving; CLEAR_TOP with SINGLE_TOP reuses an existing instance in
	 * the task through onNewIntent and drops this screen above it, rather than stacking a new
	 * copy.
	 */
	@Override
	public void onBackPressed() {
		InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanager.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 );
				
		Intent intent = new Intent(this, ActivityMyInfoEdit.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so that the inflated
		// views pick it up.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		
		this.setContentView(Resource.R("R.layout.hub_activity_account_edit_comment"));
		
		CSHubInternal.getInstance().getCurrentUser();
		
		commentInput = (TextView)findViewById(Resource.R("R.id.editText_comment"));
		characterCount = (TextView)findViewById(Resource.R("R.id.tv_character"));
		
		// The filter also applies to text set by code, so a stored comment of 60 characters loads
		// as its first 50.
		commentInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});	
		
		// The watcher is attached before setText, so it also sees the stored comment being loaded,
		// not only the user's edits.
		AccountCommentWatcher watcher = new AccountCommentWatcher(this);
		commentInput.addTextChangedListener(watcher);
		commentInput.setText(CSHubInternal.getInstance().getCurrentUser().comment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Only BACK is handled and consumed (true); any other key returns false without reaching
		// the superclass.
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
		 * Runs on a worker thread with params[0] as the comment. strResult starts empty and takes
		 * the server's "result" value, or "errorcode : errormsg" when there is no result key but
		 * both error keys are present. Any value other than "100" throws HubException: if
		 * "resultmsg" is present it is split on "|" and the second token becomes the message (for
		 * example "E|Too long" gives "Too long"); otherwise the built string is passed. The caller
		 * therefore gets either "100" or the caught exception's error message.
		 */
		@Override
		protected String doInBackground(String... params) { /** params : comment */
			String strResult = new String();			
			try {
				CurrentUser user = null;
				RosemaryWSAccount ws = new RosemaryWSAccount();
				user = CSHubInternal.getInstance().getCurrentUser();
				
				HashMap<String, String> result = ws.setAccountInfoModify(user, "8", params[0], "NOT");
				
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
						ArrayList<String> arr = Util.stringToArrayListByToken(result.get("resultmsg"), "|");
						throw new HubException("99999", arr.get(1));
					} else {
						throw new HubException(strResult);
					}
				}
				
				// The cached user changes only after the server accepted, so a failure leaves the
				// old comment in memory.
				user.comment = params[0];
			} catch (HubException e) {
				strResult = e.getErrorMessage();
			}
			
			return strResult;
		}

		/**
		 * Re-enables the view that started the save when the task is cancelled, as onPostExecute
		 * does after a normal finish.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			v.setEnabled(true);
		}

		/**
		 * Runs on the main thread. It closes the progress dialog from onPreExecute, then on "100"
		 * hides the keyboard and returns to ActivityMyInfoEdit with refresh=true and
		 * target="comment". Any other string is shown as a toast and the user stays on this
		 * screen.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			UIAssistance.dismissProgressDialog();
			if (result.equals("100")) {
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanager.hideSoftInputFromWindow( ActivityAccountEditComment.this.getWindow().getDecorView().getApplicationWindowToken(), 0 );				
				
				Intent intent = new Intent(ActivityAccountEditComment.this, ActivityMyInfoEdit.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("refresh", true);
				intent.putExtra("target", "comment");
				
				startActivity(intent);
			} else {
				UIAssistance.showToast(ActivityAccountEditComment.this, result);
			}
			v.setEnabled(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and cannot be cancelled (the true, false arguments), and
			// it is handed to UIAssistance so that onPostExecute can dismiss it.
			UIAssistance.showProgressDialog(ProgressDialog.show(ActivityAccountEditComment.this, "", getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
