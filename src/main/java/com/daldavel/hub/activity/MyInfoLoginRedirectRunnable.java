/*
 * Shows a loading dialog on the parent activity, then runs NavigateToLoginTask on the main handler
 * 3000 ms later.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;

class MyInfoLoginRedirectRunnable implements Runnable{
	final ActivityMyInfoEx activity;
	MyInfoLoginRedirectRunnable(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void run() {
		String title = "";
		String msg = activity.getResources().getString(
				Resource.R("R.string.HUB_NETWORK_LOADING"));
		// Passing true and false to ProgressDialog.show makes the dialog indeterminate and not
		// cancelable. It is registered with UIAssistance, so it stays up until something dismisses
		// it through UIAssistance.
		UIAssistance.showProgressDialog(
				ProgressDialog.show(activity.getParent(), title, msg, true,
						false, null));
		
		// The delay is in milliseconds, so the dialog is shown for about three seconds before the
		// task runs.
		CSHubInternal.getInstance().getMainHandler().postDelayed(new NavigateToLoginTask(this), 3000);
	}

}
