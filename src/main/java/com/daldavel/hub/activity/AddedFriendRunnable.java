/*
 * Marks one row of the incoming friend-request list as added and refreshes the game-friends list,
 * which FriendsExRequestDelegate has already grown by one user.
 */
package com.daldavel.hub.activity;

class AddedFriendRunnable implements Runnable {
	
	private final Integer index;
	final FriendsExRequestDelegate delegate;

	AddedFriendRunnable(FriendsExRequestDelegate delegate, Integer index) {
		this.delegate = delegate;
		this.index = index;
	}

	@Override
	public void run() {
		// Any exception, including one from a null index, is ignored.
		try {
			delegate.activity.hub_lv_friend_request_to_you_adapter.changeState(
					index.intValue(),
					FriendRequestListViewAdapter.STATE_ADDED,
					delegate.activity.stateChangeTarget);
			delegate.activity.hub_lv_friend_game_adapter.notifyDataSetChanged();
		} catch (Exception e) {
			
		}
	}
	
}
