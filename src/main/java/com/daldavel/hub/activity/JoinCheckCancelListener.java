package com.daldavel.hub.activity;

import android.content.DialogInterface;

/**
* Cancels the running join check and enables the view again
*/
final class JoinCheckCancelListener implements DialogInterface.OnCancelListener {
	final ActivityJoin.AsyncTaskForCheckJoin owner;

	JoinCheckCancelListener(ActivityJoin.AsyncTaskForCheckJoin task) {
		owner = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// cancel(true) may interrupt the running task; the view is then enabled again so the user
		// can retry.
		owner.activity.checkJoinTask.cancel(true);
		owner.view.setEnabled(true);
	}
}
