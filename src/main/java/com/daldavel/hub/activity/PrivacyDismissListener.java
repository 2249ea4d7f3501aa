/*
 * Dismiss listener for the privacy dialog; onDismiss is empty, so closing the dialog changes no
 * state.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class PrivacyDismissListener implements DialogInterface.OnDismissListener {
	final JoinPrivacyCheckListener owner;
	
	PrivacyDismissListener(JoinPrivacyCheckListener privacyInstance) {
		owner = privacyInstance;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
