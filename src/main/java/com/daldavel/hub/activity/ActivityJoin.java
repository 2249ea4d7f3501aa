/*
 * Runs account sign-up in two stages, with a terms viewer and back handling that report
 * cancellation. The confirm button reads the form and starts AsyncTaskForCheckJoin, which
 * validates each field locally and then asks RosemaryWSAuth whether the email and nickname are
 * free. When both checks pass, it shows a confirmation dialog listing the username and email.
 * AsyncTaskForJoin sends the registration with an MD5 hash of the password; on success it stores
 * login data, posts a register-complete event and opens ActivityJoinAdditional for a result. Every
 * path out of this activity sets a result and calls finish.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.ViewChanger;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityJoin extends HubActivity {
	public static final int CODE_ADDITIONAL_JOIN_FINISHED = 0;
	/**
	 * Form views are bound in onCreate; the click handlers assume onCreate has already run.
	 */
	TextView policyText;
	EditText emailInput, passwordInput, usernameInput;
	RadioGroup ageRadioGroup;
	RadioButton ageUnderButton;
	
	/**
	 * Holds the latest check task so a new confirm press can cancel one that is still running.
	 */
	AsyncTaskForCheckJoin checkJoinTask = null;
	AsyncTaskForJoin joinTask = null;
	
	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data){

	}
	
	/**
	 * The button disables itself until the task ends; onPostExecute or onCancelled of the check
	 * task turns it back on.
	 */
	public void clickBtnJoinConfirm(View v) {
		v.setEnabled(false);
		// Stays "-1" when no radio button is checked; getErrorCodeWithAge then decides whether
		// that value is accepted.
		String age = "-1";
		RadioButton checkedRdoBtn = (RadioButton) this.findViewById(this.ageRadioGroup.getCheckedRadioButtonId());
		if (checkedRdoBtn != null) {
			// Each age radio button carries its age value as a tag; buttons without a tag would
			// throw here.
			age = checkedRdoBtn.getTag().toString();
			if(age.equals("0")) age = "0";
			else if(age.equals("1")) age = "1";
		}
		doJoinWithBasicInfo(v,
				emailInput.getText().toString(),
				passwordInput.getText().toString(),
				usernameInput.getText().toString(),
				age);
	}
	
	@Override
	public void clickNavigationBack(View v){
		onBackPressed();
	}
	
	/**
	 * The view stays unclickable while the dialog is open and is handed to the dismiss listener.
	 */
	public void clickPolicy(View view) {
		view.setClickable(false);
		ViewChanger alert_ViewChanger = (ViewChanger) this.getLayoutInflater().inflate(Resource.R("R.layout.hub_dialog_policy"), null);
		// Child 0 shows while the page loads; PolicyWebViewClient.onPageFinished switches to child
		// 1.
		alert_ViewChanger.setDisplayedChild(0);
		WebView alert_webPolicy = (WebView) alert_ViewChanger.findViewById(Resource.R("R.id.hub_policy_webview"));
		alert_webPolicy.getSettings().setJavaScriptEnabled(false);
		alert_webPolicy.setWebViewClient(new PolicyWebViewClient());
		// The language comes from the main activity's locale, not this activity's, and an empty
		// code falls back to "en".
		String inCountry = CSHubInternal.getInstance().getMainActivity().getResources().getConfiguration().locale.getLanguage();
		String ssoURL = "https://m.member.example/viewterms.c2s?lang=";
		ssoURL += inCountry.equals("") ? "en" : inCountry;
		alert_webPolicy.loadUrl(ssoURL);
		new AlertDialog.Builder(this)
		    .setTitle(getString(Resource.R("R.string.HUB_JOIN_MODAL_POLICY_SUBJECT")))
		    .setPositiveButton(getString(Resource.R("R.string.HUB_JOIN_MODAL_POLICY_CLOSE")), new JoinDialogDismissListener(this))
		    .setView(alert_ViewChanger)
		    .show()
		    .setOnDismissListener(new JoinDismissEnableListener(this, view));
	}
	
	/**
	 * Always returns null. It cancels with interruption a check task that is still running, then
	 * starts a new one with the fields in the order email, password, username, age.
	 */
	public Boolean doJoinWithBasicInfo(View v, String email, String password, String username, String age) {
		if (checkJoinTask != null) {
			if(checkJoinTask.getStatus() == AsyncTask.Status.RUNNING) checkJoinTask.cancel(true);
		}
		checkJoinTask = new AsyncTaskForCheckJoin(v);
		checkJoinTask.execute(email, password, username, age);
		return null;
	}
	
	public class AsyncTaskForCheckJoin extends AsyncTask<String, Integer, String[]> {
		
		View view = null;
		/**
		 * Captures the outer activity explicitly, so the task keeps a strong reference to it while
		 * running.
		 */
		final ActivityJoin activity = ActivityJoin.this;
		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes fields written in the
		 * background visible in the callback.
		 */
		String[] joinInfo = null;

		public AsyncTaskForCheckJoin(View v) {
			view = v;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancellation skips onPostExecute, so the button is re-enabled here instead.
			view.setEnabled(true);
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			UIAssistance.dismissProgressDialog();
			view.setEnabled(true);

			// result[0] is an error code and result[1] a message, as built by doInBackground.
			String errorCode = result[0];
			String errorMessage = result[1];
			
			// Success needs both entries to be "00000"; any other code or message is shown as a
			// toast.
			if (!errorCode.equals("00000")) {
				UIAssistance.showToast(getApplicationContext(), errorMessage);
			} else if (!errorMessage.equals("00000")) {
				UIAssistance.showToast(getApplicationContext(), errorMessage);
			} else {
				View joinCheckDialogContentView = getLayoutInflater().inflate(Resource.R("R.layout.hub_dialog_join_complete"), null);
				TextView joinCheckDialogContentUsername = (TextView) joinCheckDialogContentView.findViewById(Resource.R("R.id.textView_policy_username"));
				TextView joinCheckDialogContentEmail = (TextView) joinCheckDialogContentView.findViewById(Resource.R("R.id.textView_policy_email"));
				
				// joinInfo follows the execute order, so index 2 is the username and index 0 the
				// email.
				joinCheckDialogContentUsername.setText(joinInfo[2]);
				joinCheckDialogContentEmail.setText(joinInfo[0]);
				
				new AlertDialog.Builder(ActivityJoin.this)
				    .setTitle(getString(Resource.R("R.string.HUB_JOIN_MODAL_CONFIRM_SUBJECT")))
				    .setNegativeButton(getString(Resource.R("R.string.HUB_JOIN_MODAL_CONFIRM_CANCEL")), new JoinCheckDismissListener(this))
				    .setPositiveButton(getString(Resource.R("R.string.HUB_JOIN_MODAL_CONFIRM_CONFIRM")), new JoinConfirmListener(this))
				    .setView(joinCheckDialogContentView)
				    .show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Unlike the join task's dialog, this one is cancelable, and the cancel listener is
			// given this task.
			UIAssistance.showProgressDialog(ProgressDialog.show(ActivityJoin.this, "", getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, true, new JoinCheckCancelListener(this)));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected String[] doInBackground(String... input) {
			// Stays {"0","0","0","0"} only if no path sets it; every path below either sets both
			// entries or throws HubException.
			String[] returnStringArray = {"0","0","0","0"};
			joinInfo = input;
			
			String email    = input[0];
			String password = input[1];
			String username = input[2];
			String age      = input[3];
			try {
				// The local checks run in a fixed order (email, password, username, age), and the
				// first failure stops the rest.
				String errorCode  = HubException.getErrorCodeWithEmail(email);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				errorCode = HubException.getErrorCodeWithPassword(password);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				errorCode = HubException.getErrorCodeWithUsername(username);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				errorCode = HubException.getErrorCodeWithAge(age);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				// A username equal to the password is rejected locally with code "99999" and a
				// localized message.
				if(username.equals(password)) throw new HubException("99999", getResources().getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_HUBID_EQUAL_PASSWORD")));

				ArrayList<String> errorMsgList = null;
				HashMap<String,String> result = new HashMap<String,String>();
				RosemaryWSAuth rosemaryWSAuth = new RosemaryWSAuth();
				result = rosemaryWSAuth.getStatusExistEmail(email);
				
				//check email exist
				if(result.containsKey("result") && result.get("result").equals("100")) {
					result.clear();
				} else if(result.containsKey("resultmsg")) {
					// The server message is split on "|" and token 1 is shown; a message with no
					// separator would make get(1) throw IndexOutOfBoundsException.
					errorMsgList = Util.stringToArrayListByToken(result.get("resultmsg"),"|");
					throw new HubException("99999",errorMsgList.get(1));
				} else if(result.containsKey("result")) {
					throw new HubException(result.get("result"));
				} else {
					// When the map has no "result" key, the message passed here is null.
					throw new HubException("99999",result.get("result"));
				}
				
				//check username exist
				result = rosemaryWSAuth.getStatusExistNickName(username);
				// The empty first branch is the pass case: "100" falls through to success.
				if(result.containsKey("result") && result.get("result").equals("100")) {
				} else if(result.containsKey("resultmsg")) {
					errorMsgList = Util.stringToArrayListByToken(result.get("resultmsg"),"|");
					throw new HubException("99999",errorMsgList.get(1));
				} else if(result.containsKey("result")) {
					throw new HubException(result.get("result"));
				} else {
					throw new HubException("99999",result.get("result"));
				}
				
				// Both entries set to "00000" is the only combination onPostExecute treats as
				// success.
				returnStringArray[0] ="00000";
				returnStringArray[1] = "00000";
				
			}catch(HubException hubEx) {
				returnStringArray[0] = hubEx.getErrorCode();
				returnStringArray[1] =hubEx.getErrorMessage();
			}
			
			return returnStringArray;
		}
	}
		
	public class AsyncTaskForJoin extends AsyncTask<String, Integer, String[]> {
		
		View view = null;
		String[] joinInfo = null;

		public AsyncTaskForJoin(View v) {
			view = v;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			// This onCancelled does not re-enable the view, so the button is re-enabled only when
			// the task completes.
			UIAssistance.dismissProgressDialog();
			
			view.setEnabled(true);

			String errorCode = result[0];
			String errorMessage = result[1];
			
			if (!errorCode.equals("00000")) {
				UIAssistance.showToast(getApplicationContext(), errorMessage);
			} else if (!errorMessage.equals("00000")) {
				UIAssistance.showToast(getApplicationContext(), errorMessage);
			} else {
				Intent intent = new Intent(ActivityJoin.this, ActivityJoinAdditional.class);
				// Passes the email, password, username and age array to the next screen; password
				// here is the plain text, not the hash.
				intent.putExtra("joinInfo", joinInfo);
				startActivityForResult(intent, CODE_ADDITIONAL_JOIN_FINISHED);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable and has no cancel listener, so the user cannot abandon the
			// registration request from the dialog.
			UIAssistance.showProgressDialog(ProgressDialog.show(ActivityJoin.this, "", getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected String[] doInBackground(String... input) {
			String[] returnStringArray = {"0","0","0","0"};
			joinInfo = input;
			
			String email    = input[0];
			String password = input[1];
			String username = input[2];
			String age      = input[3];
			try {
				String errorCode  = HubException.getErrorCodeWithEmail(email);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				errorCode = HubException.getErrorCodeWithPassword(password);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				errorCode = HubException.getErrorCodeWithUsername(username);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
				
				errorCode = HubException.getErrorCodeWithAge(age);
				if(!errorCode.equals("00000")) throw new HubException(errorCode);
								
				ArrayList<String> errorMsgList = null;
				RosemaryWSAuth rosemaryWSAuth = new RosemaryWSAuth();
				// setJoin takes the arguments in the order username, email, MD5 hex of the
				// password bytes in the platform charset, and age.
				HashMap<String,Object> resultMap = rosemaryWSAuth.setJoin(input[2], input[0], Util.getMD5Hash(input[1].getBytes()), input[3]);
				
				if(resultMap.containsKey("result")) {
					// Code "220" carries parallel lists; the first error code and token 1 of the
					// first error message, split on "|", become the HubException.
					if(resultMap.get("result").equals("220")) {
						ArrayList<String> errorCodeList = (ArrayList<String>) resultMap.get("errorcode");
						ArrayList<String> errorMsgStingList = (ArrayList<String>) resultMap.get("errormsg");
						errorMsgList = Util.stringToArrayListByToken(errorMsgStingList.get(0),"|");
						throw new HubException(errorCodeList.get(0), errorMsgList.get(1));
					} else if(resultMap.containsKey("result") && resultMap.containsKey("resultmsg") && resultMap.get("result").equals("210")) {
						String resultMsgString = (String) resultMap.get("resultmsg");
						errorMsgList = Util.stringToArrayListByToken(resultMsgString,"|");
						returnStringArray[0] = (String) resultMap.get("result");
						returnStringArray[1] = errorMsgList.get(1);
					} else if(resultMap.get("result").equals("110")) {
						returnStringArray[0] = "00000";
						returnStringArray[1] = "Server Error";
					} else if(resultMap.get("result").equals("100")) {
						returnStringArray[0] ="00000";
						returnStringArray[1] ="00000";
						
						LocalStorage.removeDataValueWithKey(getApplicationContext(),LocalStorage.KEY_JOIN_TMP_USERNAME);
						// The local last-login key stores the username, while CSHub.setLastLoginID
						// below receives input[0], the email.
						LocalStorage.setDataValueWithKey(getApplicationContext(),LocalStorage.KEY_LAST_LOGIN_ID, username);
						
						// Plain-text credentials are kept in HubConstant for later steps of the
						// flow.
						HubConstant.setJoinTempPassword(password);
						HubConstant.setJoinTempEmail(email);
						HubConstant.setJoinTempUsername(username);
						
						HubConstant.postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_LoginRegisterComplete);
						CSHub.setLastLoginID(input[0]);
					}
				} else {
					// Without a "result" key, the code and message come from an error-typed map;
					// otherwise "99999" and an empty message are used.
					String errorCodeString = "99999";
					String errorMessageString = "";
					if(resultMap.containsKey("type") && resultMap.get("type").equals("error")) {
						errorCodeString = (String) resultMap.get("errorcode");
						errorMessageString = (String) resultMap.get("errormsg");
					}
					throw new HubException(errorCodeString, errorMessageString);
				}
			} catch (HubException hubEx) {
				returnStringArray[0] = hubEx.getErrorCode();
				returnStringArray[1] =hubEx.getErrorMessage();
			}
			
			return returnStringArray;
		}
	}

	@Override
	public void onBackPressed() {
		HubConstant.postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_LoginRegisterCancel);
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the views inflated after it use the hub
		// style.
		setTheme(Resource.R("R.style.HubTheme"));
        super.onCreate(savedInstanceState);
        setContentView(Resource.R("R.layout.hub_activity_join"));
        
        policyText = (TextView) findViewById(Resource.R("R.id.policyText"));
        policyText.setPaintFlags(policyText.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG); 
        emailInput = (EditText) findViewById(Resource.R("R.id.editText_email"));
        passwordInput = (EditText) findViewById(Resource.R("R.id.editText_password"));
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        usernameInput = (EditText) findViewById(Resource.R("R.id.editText_username"));
        ageRadioGroup = (RadioGroup) findViewById(Resource.R("R.id.radioBtnGroup"));
        ageUnderButton = (RadioButton)findViewById(Resource.R("R.id.age_under"));
        ageUnderButton.setOnCheckedChangeListener(new JoinPrivacyCheckListener(this));
        
		// Posted on each onCreate, including re-creation, so a matching cancel or complete event
		// follows through back or the join task.
		HubConstant.postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_LoginRegisterBegin);
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the activity's default back handling never runs and
        // onBackPressed posts the cancel event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // For this request code, both branches finish with RESULT_OK and forward the child's data
        // unchanged.
        case CODE_ADDITIONAL_JOIN_FINISHED:
        	if(resultCode == Activity.RESULT_OK) {
        		setResult(Activity.RESULT_OK,data);
        		finish();
        	} else {
        		setResult(Activity.RESULT_OK,data);
        		finish();
        	}
        	break;
		default:
			break;
        }
    }
	
    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }    
    
    /**
     * Keeps the policy page inside its dialog and switches the ViewChanger once loading ends.
     */
    private class PolicyWebViewClient extends WebViewClient {
		// block navigation to any other url inside the policy webview
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			CSHubInternal.log("mj", "PolicyWebViewClient onPageStarted");
		}

		@Override
		public void onLoadResource(WebView view, String url) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			CSHubInternal.log("mj", "PolicyWebViewClient onPageFinished");
			((ViewChanger)view.getParent()).setDisplayedChild(1);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
			CSHubInternal.log("mj", "PolicyWebViewClient onReceivedError with errorCode : " + errorCode);
		}
	}
}
