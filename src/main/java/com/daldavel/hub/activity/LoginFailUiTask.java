/*
 * Handles a failed login on the UI thread. It removes the progress dialog, shows the error message
 * as a toast on the parent activity, re-enables the sending view and clears the password field.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.internal.UIAssistance;

class LoginFailUiTask implements Runnable {
		final LoginCallback owner;
		private final String errorMessage;
		private final View sender;
		
		LoginFailUiTask(LoginCallback callback, String message, View senderView) {
			owner = callback;
			errorMessage = message;
			sender = senderView;
		}
		
		public void run() {
            UIAssistance.dismissProgressDialog();
            UIAssistance.showToast(owner.owner.getParent(), errorMessage);
            sender.setEnabled(true);
            owner.owner.pwField.setText("");
        }
	}
