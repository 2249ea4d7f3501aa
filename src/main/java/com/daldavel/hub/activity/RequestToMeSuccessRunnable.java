/*
 * Runs on the UI thread after an action on a received request succeeds. It resets the row at
 * position to the request state and swallows any exception.
 */
package com.daldavel.hub.activity;

/**
 * 친구 요청 처리 성공
 */
class RequestToMeSuccessRunnable implements Runnable {
	final RequestToMeActionCallback parent;
	private final Integer position;

	RequestToMeSuccessRunnable(RequestToMeActionCallback p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			// 요청 상태로 되돌림.
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_REQUEST,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
