/*
 * Lets the signed-in user change their password from three text fields: current, new and
 * confirmation. clickBtnSave reads the fields and passes them, in that order, to an
 * AsyncTaskForAccountEdit. Its background step checks both passwords with
 * HubException.getErrorCodeWithPassword and requires the new and confirm entries to match. It then
 * sends MD5 hashes of the new and old passwords to RosemaryWSAccount. The returned string drives
 * the UI: "100" returns to ActivityMyInfoEdit with refresh extras, and anything else is shown as a
 * toast; a progress dialog covers the call from onPreExecute to onPostExecute.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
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

public class ActivityAccountEditPassword extends HubActivity{


	TextView 	beforePasswordField;
	TextView 	newPasswordField;
	TextView 	confirmPasswordField;

	/**
	 * Last started save task; clickBtnSave checks its status so that only one save runs at a time.
	 */
	AsyncTaskForAccountEdit saveTask = null;

	/**
	 * Takes the old, new and confirm passwords and returns a status string: "100" on success,
	 * otherwise the message to show the user.
	 */
	public class AsyncTaskForAccountEdit extends AsyncTask<String, Integer, String>
	{
		

		/**
		 * The clicked view; it is re-enabled when the task finishes or is cancelled.
		 */
		View saveButton = null;
		
		public AsyncTaskForAccountEdit(View v)
		{
			super();
			saveButton = v;
		}
		
		protected String doInBackground(String... params) {
		
			String errorCode = new String();
			String errorMsg = new String();
			
			try
			{
				// Each check returns "00000" when the password is accepted; any other code is
				// thrown and, through the catch below, becomes the returned message.
				String checkCode = HubException.getErrorCodeWithPassword(params[0]);
				
				if (!checkCode.equals("00000"))
					throw new HubException(checkCode);

				checkCode = HubException.getErrorCodeWithPassword(params[1]);
				
				if (!checkCode.equals("00000"))
					throw new HubException(checkCode);
				
				// The raw entries are compared before any hashing; a mismatch ends the task with
				// the "99999" error and no network call.
				if(!params[1].equals(params[2]))
				{
					throw new HubException("99999", "Not equal new passwords");
				}
					
				RosemaryWSAccount account = new RosemaryWSAccount();
				CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
	
				// The new-password hash comes first, then the old-password hash; both are computed
				// by Util.getMD5Hash over the default-charset bytes of each string.
				HashMap<String, String> hashMap = account.setAccountInfoModify(currentUser, "2", Util.getMD5Hash(params[1].getBytes()), Util.getMD5Hash(params[0].getBytes()));
				
				// A "result" entry wins; otherwise the error pair is joined, e.g. errorcode "500"
				// and errormsg "fail" give "500 : fail". If neither is present, errorCode stays
				// empty and is handled as a failure below.
				if (hashMap.containsKey("result"))
				{
					errorCode = hashMap.get("result");
				} 
				else if (hashMap.containsKey("errorcode") && hashMap.containsKey("errormsg"))
				{
					errorCode = hashMap.get("errorcode") + " : " + hashMap.get("errormsg");
				}							
		
				if (!errorCode.equals("100")) {
					if (hashMap.containsKey("resultmsg")) {
						// On failure, resultmsg is split on "|" and its second token becomes the
						// message, e.g. "E01|Wrong password" yields "Wrong password".
						ArrayList<String> res = Util.stringToArrayListByToken(hashMap.get("resultmsg"), "|");
						errorMsg = res.get(1);
						throw new HubException("99999", errorMsg);
					} else {
						throw new HubException(errorCode);
					}
				}
			}
			catch (HubException e)
			{
				// Every HubException above ends here, so the method returns a message string
				// instead of throwing.
				errorCode = e.getErrorMessage();
			}

			return errorCode;
		}
		
		protected void onPostExecute(String errorCode)
		{
			super.onPostExecute(errorCode);
	
			UIAssistance.dismissProgressDialog();
	
			// Runs on the UI thread after doInBackground; only the exact string "100" counts as
			// success.
			if (errorCode.equals("100")) 
			{
				InputMethodManager immhide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				immhide.hideSoftInputFromWindow(
				getWindow().getDecorView().getApplicationWindowToken(), 0);		
				
				Intent i = new Intent(ActivityAccountEditPassword.this, ActivityMyInfoEdit.class);
				// With CLEAR_TOP and SINGLE_TOP, an ActivityMyInfoEdit already in the task is
				// brought forward and the activities above it, this one included, are finished.
				// That instance receives this intent through onNewIntent instead of being
				// recreated.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				// Carries refresh=true and target="password" to ActivityMyInfoEdit.
				i.putExtra("refresh", true);
				i.putExtra("target", "password");
				startActivity(i);
			} 
			else 
			{
				UIAssistance.showToast(ActivityAccountEditPassword.this, errorCode);
			}
			
			saveButton.setEnabled(true);
		}
		
		protected void onCancelled()
		{
			super.onCancelled();
			
			saveButton.setEnabled(true);
		}

		protected void onProgressUpdate(Integer... progress)
		{
            super.onProgressUpdate(progress);
		}
		
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// Indeterminate, non-cancelable dialog; UIAssistance keeps the reference so
			// onPostExecute can dismiss it.
			ProgressDialog dialog = ProgressDialog.show(ActivityAccountEditPassword.this, "", 
	                getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null);
	        	UIAssistance.showProgressDialog(dialog);
		}
	}
	

	@Override
	public void clickNavigationBack(View v)
	{
		this.onBackPressed();
	}

	
	public void clickBtnSave(View v)
	{
		// An AsyncTask instance can execute only once, so a new one is built for every save; a tap
		// while the previous task is RUNNING is ignored.
		if(saveTask == null || !saveTask.getStatus().equals(AsyncTask.Status.RUNNING))
		{
			String beforePw = beforePasswordField.getText().toString();
			String newPw = newPasswordField.getText().toString();
			String confirmPw = confirmPasswordField.getText().toString();
			saveTask = new AsyncTaskForAccountEdit(v);
			saveTask.execute(beforePw, newPw, confirmPw);
		}
	}
	
	
	@Override
	public void onBackPressed()
	{
		// 키보드가 있으면 없앤다.
		InputMethodManager immhide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		immhide.hideSoftInputFromWindow(
				getWindow().getDecorView().getWindowToken(), 0);		
		
		// Leaves by starting ActivityMyInfoEdit with CLEAR_TOP and SINGLE_TOP rather than calling
		// finish(), and without the refresh extras.
		Intent i = new Intent(this, ActivityMyInfoEdit.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The theme must be set before super.onCreate so that the window and the views built
		// afterwards use it.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);

		setContentView(Resource.R("R.layout.hub_activity_account_edit_password"));
		
		CSHubInternal.getInstance().getCurrentUser();

		beforePasswordField = (TextView)findViewById(Resource.R("R.id.editText_before_password"));
		newPasswordField = (TextView)findViewById(Resource.R("R.id.editText_after_password"));
		confirmPasswordField = (TextView)findViewById(Resource.R("R.id.editText_after_password_confirm"));
		
		// Masks the typed characters in all three fields; each field gets its own transformation
		// instance.
		beforePasswordField.setTransformationMethod(new PasswordTransformationMethod());
		newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
		confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
		
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}

    @Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state)
	{
		super.onRestoreInstanceState(state);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// The back key is routed through onBackPressed and consumed by returning true, so the
			// default handling never runs.
			onBackPressed();
			return true;
		}
 
		return super.onKeyDown(keyCode, event);
	}
}
