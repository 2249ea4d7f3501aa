/*
 * Runs on the UI thread once the request lists are loaded. It dismisses the progress dialog, then
 * notifies both request adapters; exceptions are swallowed.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class ListRefreshRunnable implements Runnable {
	final FriendRequestListCallback parent;

	ListRefreshRunnable(FriendRequestListCallback p) {
		this.parent = p;
	}

	@Override
	public void run() {
		try {
			UIAssistance.dismissProgressDialog();
			parent.friends.hub_lv_friend_request_to_me_adapter.notifyDataSetChanged();
			parent.friends.hub_lv_friend_request_to_you_adapter.notifyDataSetChanged();
		}catch(Exception e) {}
	}
}
