/*
 * Runs on the UI thread after an accept succeeds and switches the row at the stored position to
 * the added state.
 */
package com.daldavel.hub.activity;

class AcceptSuccessRunnable implements Runnable 
{
	AcceptSuccessRunnable(AcceptFriendRequestTask parent, Integer position)
	{
		this.parent = parent;
		this.position = position;
	}
	
	public void run()
	{
		this.parent.activity.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_ADDED, this.parent.activity.listView);
	}
	
	final AcceptFriendRequestTask parent;
	private final Integer position;
}
