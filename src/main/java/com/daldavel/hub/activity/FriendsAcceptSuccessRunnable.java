/*
 * Runs on the UI thread after a successful accept. It marks the request row at the captured
 * position as STATE_ADDED, then refreshes the friend adapter, which already holds the inserted
 * user.
 */
package com.daldavel.hub.activity;

class FriendsAcceptSuccessRunnable implements Runnable {

	final AcceptFriendRunnable parent;
	private final Integer position;
	
	FriendsAcceptSuccessRunnable(AcceptFriendRunnable parent, Integer position) {
		this.parent = parent;
		this.position = position;
	}

	public void run() {
		parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position, FriendRequestListViewAdapter.STATE_ADDED, parent.friends.requestToMeListView);
		parent.friends.hub_lv_friend_game_adapter.notifyDataSetChanged();
	}
}
