/*
 * Runs on the UI thread after a cancel succeeds and puts the received-request row at position back
 * into the request state, with no toast.
 */
package com.daldavel.hub.activity;

/**
 * 친구 요청 취소 성공
 */
class CancelSuccessRunnable implements Runnable {
	final CancelFriendRequestRunnable parent;
	private final Integer position;

	CancelSuccessRunnable(CancelFriendRequestRunnable p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		// UI 원래대로.
		parent.holder.hub_lv_friend_request_to_me_adapter.changeState(position,
				FriendRequestListViewAdapter.STATE_REQUEST,
				parent.holder.requestToMeListView);
	}
}
