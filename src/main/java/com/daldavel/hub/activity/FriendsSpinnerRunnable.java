/*
 * Switches the received-request row at position on an ActivityFriends screen to the spinner state.
 * It has no try/catch, so errors propagate.
 */
package com.daldavel.hub.activity;

class FriendsSpinnerRunnable implements Runnable {
	final ActivityFriends holder;
	private final Integer position;

	FriendsSpinnerRunnable(ActivityFriends holder, Integer position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void run() {
		holder.hub_lv_friend_request_to_me_adapter.changeState(position,
				FriendRequestListViewAdapter.STATE_SPINNER,
				holder.requestToMeListView);
	}
}
