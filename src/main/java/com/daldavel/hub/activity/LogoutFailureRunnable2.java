/*
 * After a failed logout, closes the progress dialog and opens the login screen in the parent tab
 * group with isLogout true and errorCode -1.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.internal.UIAssistance;

class LogoutFailureRunnable2 implements Runnable{
	final LogoutCallback2 owner;
	LogoutFailureRunnable2(final LogoutCallback2 owner){
		this.owner = owner;
	}
	public void run() {
		UIAssistance.dismissProgressDialog();
		Intent intent = new Intent(owner.activity.getParent(), ActivityLogin.class);
		intent.putExtra("isLogout", true);
		// -1 marks failure here, while LogoutSuccessRunnable2 sends 0 under the same key.
		intent.putExtra("errorCode", -1);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		((TabGroupActivity) owner.activity.getParent()).startChildActivity("ActivityLogin", intent);
	}

}
