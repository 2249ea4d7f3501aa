/*
 * Runs on the UI thread when the search text is too short. It closes the progress dialog, shows
 * the username-required message and reopens the keyboard on the search field.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class SearchUsernameRequiredRunnable implements Runnable {

	SearchUsernameRequiredRunnable(FriendSearchTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		InputMethodManager keyboard = (InputMethodManager) this.parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(this.parent.activity.searchInput, InputMethodManager.SHOW_FORCED);
		UIAssistance.dismissProgressDialog();
		UIAssistance.showToast(this.parent.activity,
				this.parent.activity.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_001")));
	}

	final FriendSearchTask parent;
}
