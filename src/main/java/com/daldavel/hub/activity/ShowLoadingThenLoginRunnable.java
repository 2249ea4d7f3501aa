/*
 * Shows the loading dialog on the parent activity, then runs GoToLoginRunnable on the main handler
 * after 3000 ms. That runnable dismisses the dialog and opens the login screen.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;

class ShowLoadingThenLoginRunnable implements Runnable{
	final ActivityMyInfoEx activity;
	ShowLoadingThenLoginRunnable(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void run() {
		String title = "";
		String msg = activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING"));
		ProgressDialog pDialog = ProgressDialog.show(activity.getParent(), title, msg,true, false, null);
		// Registering the dialog with UIAssistance lets GoToLoginRunnable close it through
		// dismissProgressDialog without holding a reference to it.
		UIAssistance.showProgressDialog(pDialog);
		CSHubInternal.getInstance().getMainHandler().postDelayed(new GoToLoginRunnable(this), 3000);
	}
}
