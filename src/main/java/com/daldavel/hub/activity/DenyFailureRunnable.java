/*
 * Runs on the UI thread after a deny request fails: it shows an update-failure toast and puts the
 * row back into the deny-or-accept state, so the user can choose again.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class DenyFailureRunnable implements Runnable {

	DenyFailureRunnable(SearchHubDenyRequestTask parent, Integer position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run() {
		UIAssistance.showToast(this.parent.activity,
				this.parent.activity.getString(Resource.R("R.string.HUB_FRIENDS_INFO_UPDATE_FAIL")));
		this.parent.activity.adapter.changeState(position, FriendRequestListViewAdapter.STATE_DENY_ACCEPT,
				this.parent.activity.listView);
	}

	final SearchHubDenyRequestTask parent;
	private final Integer position;
}
