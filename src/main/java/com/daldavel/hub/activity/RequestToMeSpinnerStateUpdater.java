/*
 * Switches the row at the stored position of the requests-to-me list to the spinner state, using
 * the activity's adapter and list view directly.
 */
package com.daldavel.hub.activity;

class RequestToMeSpinnerStateUpdater implements Runnable {
	final ActivityFriends friends;

	private final Integer position;

    RequestToMeSpinnerStateUpdater (ActivityFriends friends, Integer position) {
        this.friends = friends;

        this.position = position;
    }

	@Override
	public void run() {
		friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_SPINNER, friends.requestToMeListView);
	}
}
