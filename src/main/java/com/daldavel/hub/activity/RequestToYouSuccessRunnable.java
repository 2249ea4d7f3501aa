/*
 * Runs on the UI thread after an action on a sent request succeeds. It resets the row at position
 * of the received-request adapter to the request state and swallows any exception.
 */
package com.daldavel.hub.activity;

class RequestToYouSuccessRunnable implements Runnable {
	final RequestToYouActionCallback parent;
	private final Integer position;

	RequestToYouSuccessRunnable(RequestToYouActionCallback p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			// 버튼 수행 전 상태로 UI 변경.
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_REQUEST,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
