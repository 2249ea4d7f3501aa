/*
 * Lets the keyboard's search action start a search the same way the search button does.
 */
package com.daldavel.hub.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	SearchEditorActionListener(ActivitySearchFriendsHub activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
		boolean result = false;
		// Returning true consumes only the search action. Any other action returns false and is
		// left to the default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			this.activity.clickSearch(null);
			result = true;
		}

		return result;
	}

	final ActivitySearchFriendsHub activity;
}
