/*
 * Negative-button listener for the privacy dialog that clears the whole selection of the
 * ActivityJoin ageRadioGroup when the user declines.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class PrivacyDeclineListener implements android.content.DialogInterface.OnClickListener {
	final JoinPrivacyCheckListener owner;
	
	PrivacyDeclineListener(JoinPrivacyCheckListener privacyInstance) {
		owner = privacyInstance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.ageRadioGroup.clearCheck();
	}	
}
