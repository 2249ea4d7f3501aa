/*
 * Appends one friend to the friend list adapter's data on the UI thread. FriendListScrollDelegate
 * queues one of these for each entry of a loaded page.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;

class AddFriendRunnable implements Runnable{
	final FriendListScrollDelegate owner;
	private final User user;
	AddFriendRunnable(final FriendListScrollDelegate owner, final User user){
		this.owner = owner;
		this.user = user;
	}
	public void run() {
		try{
			// The adapter is not notified here, so the row only appears after a later
			// notifyDataSetChanged. A null adapter or list is ignored.
			owner.activity.friendsAdapter.listData.add(user);
		}catch(NullPointerException e){}
	}

}
