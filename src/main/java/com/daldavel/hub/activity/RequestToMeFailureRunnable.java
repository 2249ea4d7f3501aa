/*
 * Shows a fixed failure toast for a FriendRequestTask and resets the received-request row to the
 * request state. It uses the two-argument changeState, which passes no list view.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

/**
 * 요청 처리 실패 시 토스트 후 요청 상태로 복구
 */
class RequestToMeFailureRunnable implements Runnable {
	final FriendRequestTask	parent;
	
	private final Integer position;

	RequestToMeFailureRunnable(FriendRequestTask p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		UIAssistance.showToast(parent.friends, "실패하였습니다.");
		
		parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_REQUEST);
	}
}
