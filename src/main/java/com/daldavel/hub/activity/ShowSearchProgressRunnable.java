/*
 * Shows a blocking loading dialog at the start of a search and hides the soft keyboard.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ShowSearchProgressRunnable implements Runnable {

	ShowSearchProgressRunnable(FriendSearchTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		String loadingText = this.parent.activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING"));
		// The dialog is indeterminate and cannot be cancelled. It is registered with UIAssistance
		// so the later result runnables can dismiss it with dismissProgressDialog.
		UIAssistance.showProgressDialog(ProgressDialog.show(this.parent.activity, "", loadingText, true, false, null));
		InputMethodManager keyboard = (InputMethodManager) this.parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding by the window's token closes the keyboard whichever view has focus.
		keyboard.hideSoftInputFromWindow(this.parent.activity.getWindow().getDecorView().getApplicationWindowToken(), 0);
	}

	final FriendSearchTask parent;
}
