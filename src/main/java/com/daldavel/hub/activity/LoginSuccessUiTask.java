/*
 * Handles a successful login on the UI thread. It re-enables the sending view and clears the
 * password, then posts LoginNavigateTask to the main handler to open my-info.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.internal.CSHubInternal;

class LoginSuccessUiTask implements Runnable {
		final LoginCallback owner;
		private final View sender;
		
		LoginSuccessUiTask(LoginCallback callback, View senderView) {
			owner = callback;
			sender = senderView;
		}
		
		public void run() {
            sender.setEnabled(true);
            owner.owner.pwField.setText("");
            CSHubInternal.getInstance().getMainHandler().post(new LoginNavigateTask(this));
        }
	}
