/*
 * Posted by FriendListScrollDelegate.onReadyToNextDataLoading. It redraws the friend list from its
 * current data and ignores a null adapter.
 */
package com.daldavel.hub.activity;

class NotifyFriendListLoadedRunnable implements Runnable{
	final FriendListScrollDelegate owner;
	NotifyFriendListLoadedRunnable(final FriendListScrollDelegate owner){
		this.owner = owner;
	}
	public void run() {
		try{
			owner.activity.friendsAdapter.notifyDataSetChanged();
		}catch(NullPointerException e){}
	}


}
