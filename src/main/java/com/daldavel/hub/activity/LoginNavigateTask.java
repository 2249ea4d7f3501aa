/*
 * Final step of a successful login, posted by LoginSuccessUiTask. It saves the typed ID as the
 * last login ID, opens my-info inside the parent tab group with isUILogin set, then dismisses the
 * progress dialog.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.internal.UIAssistance;

class LoginNavigateTask implements Runnable {
		final LoginSuccessUiTask owner;
		
		LoginNavigateTask(LoginSuccessUiTask task) {
			owner = task;
		}
		
		public void run() {
            CSHub.setLastLoginID(owner.owner.owner.idField.getText().toString());
            Intent intent = new Intent(owner.owner.owner.getParent(), ActivityMyInfoEx.class);
            intent.putExtra("isUILogin", true);
            ((TabGroupActivity)owner.owner.owner.getParent()).startChildActivity(ActivityMyInfoEx.class.getSimpleName(), intent);
            UIAssistance.dismissProgressDialog();
        }
	}
