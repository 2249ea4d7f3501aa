/*
 * Switches the row at the stored position of the requests-to-me list to the cancel state;
 * FriendRequestTask posts it when the server answers result 100.
 */
package com.daldavel.hub.activity;

class CancelStateUpdater implements Runnable {
	final FriendRequestTask owner;

	private final Integer position;

    CancelStateUpdater (FriendRequestTask owner, Integer position) {
        this.owner = owner;

        this.position = position;
    }

	@Override
	public void run() {
		owner.friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_CANCEL, owner.friends.requestToMeListView);
	}
}
