/*
 * Lets the signed-in user change their username, entered as an email with a confirmation copy and
 * checked against the password, and then returns to ActivityMyInfoEdit. clickBtnSave reads the
 * three fields and starts an AsyncTaskForAccountEdit. That task's onPreExecute shows a blocking
 * progress dialog, and doInBackground validates the input and calls RosemaryWSAccount off the main
 * thread. onPostExecute then dismisses the dialog and either navigates back with extras or shows
 * the error text as a toast. The task's result string is the only channel from the background step
 * to the UI step. Both the back key and the navigation button lead to the same ActivityMyInfoEdit
 * intent.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class ActivityAccountEditUsername extends HubActivity {
	
	// UI component
	TextView emailEdit;
	TextView confirmEmailEdit;
	TextView passwordEdit;
	
	/**
	 * Kept so clickBtnSave can refuse a second submission while the previous task is still
	 * RUNNING; a finished task is simply replaced.
	 */
	AsyncTaskForAccountEdit saveTask = null;

	public void clickBtnSave(View v) {
		if( saveTask != null && saveTask.getStatus().equals(AsyncTask.Status.RUNNING) )
			return;
	
		String email = emailEdit.getText().toString();
		String confirmEmail = confirmEmailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		// A new task is made on every click because an AsyncTask instance can be executed only
		// once; the arguments go in the order email, confirmation, password, which doInBackground
		// reads as params[0], params[1] and params[2].
		saveTask = new AsyncTaskForAccountEdit(v);
		saveTask.execute(email, confirmEmail, password);
	}	
	
	@Override
	public void clickNavigationBack(View v){
    	onBackPressed();
	}
	
	/**
	 * doInBackground returns "100" only when the server's result was "100" and the nickname was
	 * updated; any other returned value is message text that onPostExecute shows as a toast.
	 */
	public class AsyncTaskForAccountEdit extends AsyncTask<String, Integer, String> {

		View view = null;
		public AsyncTaskForAccountEdit(View view){
			this.view = view;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = new String();
		
			try {
				// email valid check
				String errorcode = HubException.getErrorCodeWithUsername(params[0]);
				if( !errorcode.equals("00000") ) throw new HubException(errorcode);
				
				if( !params[0].equals(params[1]) ) 
					 throw new HubException("99999", getString(Resource.R("R.string.HUB_ERRORMSG_ACCOUNTEDIT_EMAIL_001")));
				
				// password valid check
				errorcode = HubException.getErrorCodeWithPassword(params[2]);
				if( !errorcode.equals("00000") ) throw new HubException(errorcode);
				
				RosemaryWSAccount ws = new RosemaryWSAccount();
				CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
				// The password is sent as an MD5 hash of its bytes, not as plain text;
				// String.getBytes uses the platform default charset.
				HashMap<String, String> p_response = ws.setAccountInfoModify(currentUser, "3", params[0], Util.getMD5Hash(params[2].getBytes()));
				
				// A "result" key takes precedence over errorcode/errormsg; if neither is present,
				// result stays empty and counts as a failure below. For example, errorcode E and
				// errormsg M give "E : M", which is not "100" and so becomes the HubException
				// code.
				if( p_response.containsKey("result")){
					result = p_response.get("result");
				} else if( p_response.containsKey("errorcode") && p_response.containsKey("errormsg") ){
					result = p_response.get("errorcode") + " : " + p_response.get("errormsg");		
				}
				
				if( !result.equals("100") ){
					if( p_response.containsKey("resultmsg") ){
						// resultmsg is split on "|" and the second token is shown, so "A|B" gives
						// the toast text "B".
						ArrayList<String> resultMsg = Util.stringToArrayListByToken( p_response.get("resultmsg"), "|");
						throw new HubException("99999", resultMsg.get(1));
					}	else {
						// 에러코드만 던져준다.
						throw new HubException(result);
					}
				} else {
					// The cached CurrentUser changes only after the server returns "100".
					currentUser.nickname = params[0];
				}	
				

			}
			catch (HubException e) {
				// Every failure, whether local validation or server error, is turned into message
				// text here, so no exception reaches the UI thread.
				result = e.getErrorMessage();	
			}
			
			return result;
		}
		
		@Override
		protected void onCancelled() {
			
			super.onCancelled();
			
			view.setEnabled(true);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
	
			// Dismissed before branching so the dialog closes on success and failure alike.
			UIAssistance.dismissProgressDialog();
			
			if( result.equals("100") ){
		    	InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		    	// Hides the keyboard before leaving so it is not left open over the next screen.
		    	inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
				
		    	Intent intent = new Intent(ActivityAccountEditUsername.this, ActivityMyInfoEdit.class);
		    	// When an ActivityMyInfoEdit instance already exists in the task, CLEAR_TOP with
		    	// SINGLE_TOP finishes the activities above it, this one included, and hands it
		    	// this intent through onNewIntent; "refresh" and "target" are the extras it
		    	// receives.
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	intent.putExtra("refresh", true);
		    	intent.putExtra("target", "username");
		    	startActivity(intent);
			} else {
				UIAssistance.showToast(ActivityAccountEditUsername.this, result);
			}
			
			view.setEnabled(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			// The dialog is indeterminate and non-cancelable with an empty title, so back cannot
			// dismiss it while the request runs; UIAssistance holds it until onPostExecute
			// dismisses it.
			UIAssistance.showProgressDialog( 
				ProgressDialog.show(
					ActivityAccountEditUsername.this, 
					"", 
					getResources().getString( Resource.R("R.string.HUB_NETWORK_LOADING") ), 
					true, 
					false, 
					null
				)
			);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void onBackPressed() {
    	InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
    	inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		
    	Intent intent = new Intent(ActivityAccountEditUsername.this, ActivityMyInfoEdit.class);
    	// Same navigation as a successful save, but without the refresh and target extras.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	startActivity(intent);
	}
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {

		switch ( keyCode ) {
		
			// The back key is consumed here and routed through onBackPressed, so the key and the
			// navigation button share one path.
			case KeyEvent.KEYCODE_BACK: {
		    	onBackPressed();
		    	return true;
			}
			
			default:
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be applied before super.onCreate and setContentView so the inflated
		// views pick it up; the layout and view ids are looked up by name through Resource.R.
		setTheme( Resource.R("R.style.HubTheme") );

		super.onCreate(savedInstanceState);

		setContentView(Resource.R("R.layout.hub_activity_account_edit_username"));

		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

		emailEdit = (TextView)this.findViewById(Resource.R("R.id.editText_email"));
		confirmEmailEdit = (TextView)this.findViewById(Resource.R("R.id.editText_confirm_email"));
		passwordEdit = (TextView)this.findViewById(Resource.R("R.id.editText_password"));
		// Masks the password field from code.
		passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
