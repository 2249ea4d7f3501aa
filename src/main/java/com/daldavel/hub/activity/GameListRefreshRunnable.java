/*
 * Refreshes the game friends list and clears friendsRefreshing. If a null reference is hit, the
 * activity is finished instead, and errors from finish are ignored.
 */
package com.daldavel.hub.activity;

class GameListRefreshRunnable implements Runnable {
	final ActivityFriendsEx	friends;

	GameListRefreshRunnable(ActivityFriendsEx h) {
		this.friends = h;
	}

	@Override
	public void run() {
		try {
			friends.hub_lv_friend_game_adapter.notifyDataSetChanged();
			friends.friendsRefreshing = false;
		} catch (NullPointerException e){
			try{
				friends.finish();
			}catch(Exception e1) {}
		}
	}
}
