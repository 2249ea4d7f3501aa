/*
 * Runs on the UI thread after sending a friend request fails. It shows the server message as a
 * toast and puts the row at position back into the request state. Exceptions are swallowed.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class FriendRequestFailRunnable implements Runnable {
	final FriendRequestCallback parent;
	private final String message;
	private final Integer position;

	FriendRequestFailRunnable(FriendRequestCallback p, String message,
			Integer position) {
		this.parent = p;
		this.message = message;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			UIAssistance.showToast(parent.friends, message);
			
			// 다시 요청 상태로 변경
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_REQUEST, parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
