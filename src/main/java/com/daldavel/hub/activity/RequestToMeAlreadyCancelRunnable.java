package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

/**
 * 친구 요청을 이미 상대방이 취소 인 상태
 */
class RequestToMeAlreadyCancelRunnable implements Runnable {
	final RequestToMeActionCallback parent;
	private final String message;
	private final Integer position;

	RequestToMeAlreadyCancelRunnable(RequestToMeActionCallback p,
			String message, Integer position) {
		this.parent = p;
		this.message = message;
		this.position = position;
	}

	@Override
	public void run() {
		// A failure in either the toast or the state change is swallowed, leaving the row as it
		// was.
		try {
			UIAssistance.showToast(parent.friends, message);			
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_REQUEST,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
