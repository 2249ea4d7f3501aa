/*
 * Dialog click listener owned by ActivityJoin whose only action is to dismiss the dialog whose
 * button was clicked.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class JoinDialogDismissListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoin owner;
	
	JoinDialogDismissListener(ActivityJoin activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	
}
