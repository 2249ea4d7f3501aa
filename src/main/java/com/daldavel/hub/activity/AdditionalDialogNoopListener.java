/*
 * Dialog click listener tied to an ActivityJoinAdditional owner; onClick is empty, so clicks
 * trigger no action from this class.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class AdditionalDialogNoopListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoinAdditional owner;
	
	AdditionalDialogNoopListener(ActivityJoinAdditional activityInstance) {
		owner = activityInstance;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
    	
    }
}
