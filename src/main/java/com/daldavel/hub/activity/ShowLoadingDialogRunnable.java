/*
 * Shows a cancelable, indeterminate loading dialog over the profile activity and registers it with
 * UIAssistance, which PopulateProfileRunnable later dismisses. Cancelling the dialog closes the
 * activity through LoadingDialogCancelListener.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ShowLoadingDialogRunnable implements Runnable {

	final ActivityFriendsInfoProfile activity;

	ShowLoadingDialogRunnable(ActivityFriendsInfoProfile activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UIAssistance.showProgressDialog(ProgressDialog.show(activity, "",
				activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, true,
				new LoadingDialogCancelListener(this)));
	}

}
