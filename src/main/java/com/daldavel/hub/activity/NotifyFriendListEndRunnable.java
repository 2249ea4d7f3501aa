/*
 * Posted by FriendListScrollDelegate.onDataLoadEnd. It redraws the friend list adapter on the UI
 * thread and ignores a null adapter.
 */
package com.daldavel.hub.activity;

class NotifyFriendListEndRunnable implements Runnable{
	final FriendListScrollDelegate owner;
	NotifyFriendListEndRunnable(final FriendListScrollDelegate owner){
		this.owner = owner;
	}
	public void run() {
		try{
			owner.activity.friendsAdapter.notifyDataSetChanged();
		}catch(NullPointerException e){}
	}
}
