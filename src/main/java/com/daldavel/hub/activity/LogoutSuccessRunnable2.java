/*
 * After a successful logout, closes the progress dialog and opens the login screen in the parent
 * tab group with isLogout true and errorCode 0.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.internal.UIAssistance;

class LogoutSuccessRunnable2 implements Runnable{
	final LogoutCallback2 owner;
	LogoutSuccessRunnable2(final LogoutCallback2 owner){
		this.owner = owner;
	}
	public void run() {
		// An IllegalArgumentException stops the remaining steps without notice. Any other
		// exception still propagates.
		try {
			UIAssistance.dismissProgressDialog();
			Intent intent = new Intent(owner.activity.getParent(), ActivityLogin.class);
			intent.putExtra("isLogout", true);
			intent.putExtra("errorCode", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			((TabGroupActivity) owner.activity.getParent()).startChildActivity("ActivityLogin", intent);
		} catch (IllegalArgumentException e) {
		}
	}

}
