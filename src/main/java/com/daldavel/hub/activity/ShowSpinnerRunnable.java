/*
 * Does the same work as the other ShowXxxSpinnerRunnable classes: one changeState call with the
 * request-to-me list view, and any exception is dropped.
 */
package com.daldavel.hub.activity;

/**
 * 받은 친구 요청 항목을 스피너 상태로 변경
 */
class ShowSpinnerRunnable implements Runnable {
	final ActivityFriendsEx	friends;
	
	private final Integer position;

	ShowSpinnerRunnable(ActivityFriendsEx h, Integer position) {
		this.friends = h;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_SPINNER, friends.requestToMeListView);
		}catch(Exception e) {}
	}
}
