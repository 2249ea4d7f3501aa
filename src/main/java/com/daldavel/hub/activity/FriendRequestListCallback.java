/*
 * Receives the friend-request list result. On success it loads both request adapters from the
 * current user's friends manager, not from the list argument, then posts ListRefreshRunnable so
 * they are redrawn on the UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestList;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

class FriendRequestListCallback implements
		AsyncDelegateFriendRequestList {
	final ActivityFriendsEx	friends;
	
	private final CurrentUser currentUser;

	FriendRequestListCallback(ActivityFriendsEx h, CurrentUser currentUser) {
		this.friends = h;
		this.currentUser = currentUser;
	}

	/**
	 * Nothing is done on failure; only the success path posts ListRefreshRunnable, which also
	 * dismisses the progress dialog.
	 */
	@Override
	public void onFail(Object obj, String resultCode, String message) {
	}

	@Override
	public void onSuccess(ArrayList<User> friendRequestList) {
		// The adapters get their new data here, but they are not notified until
		// ListRefreshRunnable runs.
		friends.hub_lv_friend_request_to_me_adapter.set(currentUser.getFriendsManager().getFriendsOfRequestToMe());
		friends.hub_lv_friend_request_to_you_adapter.set(currentUser.getFriendsManager().getFriendsOfRequestToYou());
		
		// Run on UI Thread
		friends.runOnUiThread(new ListRefreshRunnable(this));
	}
}
