/*
 * Positive-button listener for the privacy dialog; its onClick takes no action, so accepting
 * leaves the current selection as it is.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class PrivacyAcceptListener implements android.content.DialogInterface.OnClickListener {
	final JoinPrivacyCheckListener owner;
	
	PrivacyAcceptListener(JoinPrivacyCheckListener privacyInstance) {
		owner = privacyInstance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
