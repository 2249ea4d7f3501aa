/*
 * Forces the soft keyboard open on the search field when run on the UI thread.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftKeyboardRunnable implements Runnable {

	ShowSoftKeyboardRunnable(ActivitySearchFriendsHub activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager keyboard = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(this.activity.searchInput, InputMethodManager.SHOW_FORCED);
	}

	final ActivitySearchFriendsHub activity;
}
