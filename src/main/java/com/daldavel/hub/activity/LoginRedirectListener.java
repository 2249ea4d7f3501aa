/*
 * Dialog click listener that dismisses the dialog, raises the HubConstant
 * isForwardingActivityLogin flag, and then has ActivityJoinAdditional return its user result.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;

//Listener for forwarding login
final class LoginRedirectListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoinAdditional owner;
	
	LoginRedirectListener(ActivityJoinAdditional activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		Intent intent = new Intent(owner, ActivityLogin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// The flag is set before returnUserResult is called.
		HubConstant.isForwardingActivityLogin = true;
		owner.returnUserResult();
	}
}
