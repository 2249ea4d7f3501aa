/*
 * Checked-change listener on ActivityJoin that shows a privacy dialog with yes and no buttons when
 * the button becomes checked.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.daldavel.hub.api.resource.Resource;

/**
  * Listener for check the privacy
  */
final class JoinPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityJoin owner;
	
	JoinPrivacyCheckListener(ActivityJoin activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking shows nothing; only the change to checked opens the dialog.
		if (isChecked) {
			
         String msg = owner.getString(Resource.R("R.string.HUB_JOIN_MODAL_PRIVACY_CONTENTS"));
         
         // Declining clears the owner's ageRadioGroup through PrivacyDeclineListener. The accept
         // and dismiss listeners take no action, so accepting keeps the current state. The dismiss
         // listener is attached to the dialog that show() returns.
         new AlertDialog.Builder(owner)
         .setTitle(owner.getString(Resource.R("R.string.HUB_JOIN_MODAL_PRIVACY_TITLE")))
         .setMessage(msg)
         .setNegativeButton(owner.getString(Resource.R("R.string.HUB_JOIN_MODAL_PRIVACY_NO")), new PrivacyDeclineListener(this))
         .setPositiveButton(owner.getString(Resource.R("R.string.HUB_JOIN_MODAL_PRIVACY_YES")), new PrivacyAcceptListener(this))
         .show()
         .setOnDismissListener(new PrivacyDismissListener(this));
		}
	}
}
