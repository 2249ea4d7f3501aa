/*
 * Runs after a failed logout: it dismisses the progress dialog, then opens ActivityLogin in the
 * parent tab group with isLogout true and errorCode -1.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.internal.UIAssistance;

final class  LogoutFailureRunnable implements Runnable {
	final LogoutCallback owner;
	
	LogoutFailureRunnable(LogoutCallback logOutInstance) {
		owner = logOutInstance;
	}
	
	@Override
	public void run() {
        UIAssistance.dismissProgressDialog();
        
        // The owner's parent is later cast to TabGroupActivity, so it must be one.
        Intent intent = new Intent(owner.owner.getParent(), ActivityLogin.class);
		intent.putExtra("isLogout", true);
		intent.putExtra("errorCode", -1);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		((TabGroupActivity) owner.owner.getParent()).startChildActivity("ActivityLogin", intent);
     }
}
