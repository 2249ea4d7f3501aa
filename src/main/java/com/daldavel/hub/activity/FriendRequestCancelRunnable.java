/*
 * Runs on the UI thread after a friend request is sent and switches the row at position to the
 * cancel state. Any exception is dropped.
 */
package com.daldavel.hub.activity;

class FriendRequestCancelRunnable implements Runnable {
	final FriendRequestCallback parent;
	private final Integer position;

	FriendRequestCancelRunnable(FriendRequestCallback p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			// 친구 요청 상태. 취소 가능 상태로 변경
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_CANCEL,
					parent.friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
