/*
 * Finishes the activity that owns the loading dialog when the dialog is cancelled, so cancelling
 * leaves the whole screen.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {

	CancelFinishListener(ShowLoadingDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.activity.finish();
	}

	final ShowLoadingDialog activity;
}
