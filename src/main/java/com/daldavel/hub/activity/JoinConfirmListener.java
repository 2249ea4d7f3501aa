/*
 * Confirm-button listener that starts the join request with the join info the check task holds,
 * then closes the dialog.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class JoinConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoin.AsyncTaskForCheckJoin owner;
	
	JoinConfirmListener(ActivityJoin.AsyncTaskForCheckJoin task) {
		owner = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A still-running earlier join task is cancelled first, so two join requests do not run
		// together; a finished one is simply replaced.
		if(owner.activity.joinTask != null && owner.activity.joinTask.getStatus() == AsyncTask.Status.RUNNING)
			owner.activity.joinTask.cancel(true);

		owner.activity.joinTask = owner.activity.new AsyncTaskForJoin(owner.view);
		owner.activity.joinTask.execute(owner.joinInfo);

		dialog.dismiss();
	}
}
