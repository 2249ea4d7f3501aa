/*
 * Tells the game-friends adapter that its data changed after GameFriendsLoader appended rows; this
 * is skipped while the adapter is null.
 */
package com.daldavel.hub.activity;

class NotifyFriendListChangedRunnable implements Runnable {

	final GameFriendsLoader loader;

	NotifyFriendListChangedRunnable(GameFriendsLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.activity.friendsAdapter != null)
			loader.activity.friendsAdapter.notifyDataSetChanged();
	}
	
}
