/*
 * Dialog click listener for the join-check task whose only action is to dismiss the dialog that
 * was clicked.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

final class JoinCheckDismissListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoin.AsyncTaskForCheckJoin owner;
	
	JoinCheckDismissListener(ActivityJoin.AsyncTaskForCheckJoin task) {
		owner = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
