/*
 * Runs on the UI thread when cancelling a friend request fails. It shows a fixed failure toast and
 * returns the received-request row at position to the cancel state.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

/**
 * 친구 요청 취소 실패
 */
class CancelFailureRunnable implements Runnable {
	final CancelFriendRequestRunnable parent;
	private final Integer position;

	CancelFailureRunnable(CancelFriendRequestRunnable p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		UIAssistance.showToast(parent.holder, "실패하였습니다.");
		
		parent.holder.hub_lv_friend_request_to_me_adapter.changeState(position,
				FriendRequestListViewAdapter.STATE_CANCEL,
				parent.holder.requestToMeListView);
	}
}
