/*
 * Lets the user enter an email address and send an invite for it. onCreate fills the email field
 * from the launching intent, shows the keyboard after a delay and attaches an editor-action
 * listener. clickInvite checks the address locally with HubException. An error shows a toast;
 * otherwise it shows a loading dialog and sends the request on a new background thread.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;

public class ActivitySearchFriendsInvite extends Activity {
	TextView emailField;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, so it is in place before any view of this
		// activity is created.
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState); 
		
		setContentView(Resource.R("R.layout.hub_activity_search_friends_invite"));
		
		// The "email" extra is optional; when it is absent the field keeps its layout default.
		String inputString = getIntent().getStringExtra("email");
		emailField = (TextView) findViewById(Resource.R("R.id.editText_email"));
		if (inputString != null) {
			emailField.setText(inputString);
		}
		
		// Showing the soft keyboard is posted one second (1000 ms) later on the window's decor
		// view, not run right away in onCreate.
		getWindow().getDecorView().postDelayed(new ShowSoftInputForInvite(this), 1000L);
		
		// The listener gets this activity as its owner, so an editor action in the email field can
		// start the invite.
		emailField.setOnEditorActionListener(new InviteEditorActionListener(this));
	
	}
	
	public void clickInvite(View v) {
		// Reads the field at the moment of the click, so any edits made after the prefill are
		// included.
		String email = emailField.getText().toString();
		
		try {
			// client side error check
			String returnCode = HubException.getErrorCodeWithEmail(email);
			// Any code other than "00000" is thrown and handled by the catch below, which ends the
			// method before any request is sent.
			if (!returnCode.equals("00000")) {
				throw new HubException(returnCode);
			}
		} catch (HubException e) {
			// exception handling with the error code
			@SuppressWarnings("unused")
			String errorCode;
			String message;
			errorCode = e.getErrorCode();
			message = e.getErrorMessage();
			// Only the message is shown to the user; the error code is read but not used.
			runOnUiThread(new ShowInviteToast(this, message));
			return;
		}
		
		// The dialog is queued on the UI thread before the network work starts on its own thread,
		// which keeps the UI thread free.
		runOnUiThread(new ShowInviteLoadingDialog(this));
		
		// start the Thread for sending Request.
		new Thread(new SendInviteRequest(this, email)).start();
	}
}
