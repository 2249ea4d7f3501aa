/*
 * Runs after the server answers result 300: marks the row at position as added in the
 * requests-to-me list, then refreshes the adapter that FriendRequestTask inserted the user into.
 */
package com.daldavel.hub.activity;

class AddedStateUpdater implements Runnable {
	final FriendRequestTask owner;

	private final Integer position;

    AddedStateUpdater (FriendRequestTask owner, Integer position) {
        this.owner = owner;

        this.position = position;
    }

	@Override
	public void run() {
		owner.friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_ADDED, owner.friends.requestToMeListView);
		owner.friends.hub_lv_friend_game_adapter.notifyDataSetChanged();
	}
}
