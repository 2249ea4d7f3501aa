/*
 * Runs on the UI thread after an action on a received request fails. It shows the server message
 * as a toast and sets the row at position to the deny/accept state. Exceptions are dropped.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

/**
 * 친구 요청 처리 실패
 */
class RequestToMeDenyToastRunnable implements Runnable {
	final RequestToMeActionCallback parent;
	private final String message;
	private final Integer position;

	RequestToMeDenyToastRunnable(RequestToMeActionCallback p, String message,
			Integer position) {
		this.parent = p;
		this.message = message;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			UIAssistance.showToast(parent.friends, message);			
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_DENY_ACCEPT,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
