/*
 * Cancel listener for the online data task's dialog that dismisses the shared progress dialog
 * through UIAssistance when the user cancels it.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

import com.daldavel.hub.internal.UIAssistance;

final class OnlineDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final ActivityGames.AsyncDataOnline owner;
	
	OnlineDialogCancelListener(ActivityGames.AsyncDataOnline onlineTaskInstance) {
		owner = onlineTaskInstance;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		UIAssistance.dismissProgressDialog();
	}
}
