/*
 * Closes the profile activity when the user cancels the loading dialog shown by
 * ShowLoadingDialogRunnable.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {

	final ShowLoadingDialogRunnable runnable;

	LoadingDialogCancelListener(ShowLoadingDialogRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		runnable.activity.finish();
	}

}
