/*
 * Puts the received-request row at position into the spinner state through the request-to-me list
 * view. Errors are caught and ignored.
 */
package com.daldavel.hub.activity;

class ShowRequestToMeSpinnerRunnable implements Runnable {
	final ActivityFriendsEx friends;
	private final Integer position;

	ShowRequestToMeSpinnerRunnable(ActivityFriendsEx h, Integer position) {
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
