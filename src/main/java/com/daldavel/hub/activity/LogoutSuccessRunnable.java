/*
 * Runs after a successful logout: it dismisses the progress dialog, then opens ActivityLogin in
 * the parent tab group with isLogout true and errorCode 0.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.internal.UIAssistance;

final class LogoutSuccessRunnable implements Runnable {
	final LogoutCallback owner;
	
	LogoutSuccessRunnable(LogoutCallback logOutInstance) {
		owner = logOutInstance;
	}
	
	@Override
	public void run() {
		// An IllegalArgumentException from any step here is caught and dropped, and the method
		// returns without navigating.
		try {
			UIAssistance.dismissProgressDialog();
			Intent intent = new Intent(owner.owner.getParent(), ActivityLogin.class);
			intent.putExtra("isLogout", true);
			intent.putExtra("errorCode", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			((TabGroupActivity) owner.owner.getParent()).startChildActivity("ActivityLogin", intent);
		} catch (IllegalArgumentException e) {}
	}
}
