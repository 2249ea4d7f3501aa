/*
 * Runs on the UI thread when my request to this user already exists. It shows the server message
 * as a toast and switches the row at position to the cancel state.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class FriendRequestAlreadyCancelRunnable implements Runnable {
	final FriendRequestCallback parent;
	private final String message;
	private final Integer position;

	FriendRequestAlreadyCancelRunnable(FriendRequestCallback p,
			String message, Integer position) {
		this.parent = p;
		this.message = message;
		this.position = position;
	}

	@Override
	public void run() {
		// A failure in the toast or the state change is swallowed.
		try {
			UIAssistance.showToast(parent.friends, message);
			
			// 취소 가능 상태로 변경.
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_CANCEL,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
