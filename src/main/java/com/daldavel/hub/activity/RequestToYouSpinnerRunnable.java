/*
 * Unlike the other spinner runnables, this one targets the sent-request adapter and its list view,
 * and it lets exceptions propagate.
 */
package com.daldavel.hub.activity;

/**
 * 보낸 친구 요청 항목을 스피너 상태로 변경
 */
class RequestToYouSpinnerRunnable implements Runnable {
	final ActivityFriends holder;
	private final Integer position;

	RequestToYouSpinnerRunnable(ActivityFriends h, Integer position) {
		this.holder = h;
		this.position = position;
	}

	@Override
	public void run() {
		holder.hub_lv_friend_request_to_you_adapter.changeState(position,
				FriendRequestListViewAdapter.STATE_SPINNER,
				holder.requestToYouListView);
	}
}
