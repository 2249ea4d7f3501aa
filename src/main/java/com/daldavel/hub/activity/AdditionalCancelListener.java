/*
 * Dialog click listener holding its ActivityJoinAdditional owner; its onClick body is empty, so a
 * click runs no code here.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class AdditionalCancelListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoinAdditional owner;
	
	AdditionalCancelListener(ActivityJoinAdditional activityInstance) {
		owner = activityInstance;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		
    }
}
