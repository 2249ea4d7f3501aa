package com.daldavel.hub.activity;

class SpinnerStateUpdater2 implements Runnable {
	final ActivityFriends friends;

	private final Integer position;

    SpinnerStateUpdater2 (ActivityFriends friends, Integer position) {
        this.friends = friends;

        this.position = position;
    }

	@Override
	public void run() {
		friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_SPINNER, friends.requestToMeListView);
	}
}
