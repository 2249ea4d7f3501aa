/*
 * Puts the row at the stored position into the spinner state on the UI thread while its request is
 * pending.
 */
package com.daldavel.hub.activity;

class SpinnerStateRunnable implements Runnable 
{
	SpinnerStateRunnable(ActivitySearchFriendsHub activity, Integer position)
	{
		this.activity = activity;
		this.position = position;
	}
	
	public void run()
	{
		this.activity.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_SPINNER, this.activity.listView);
	}
	
	final ActivitySearchFriendsHub activity;
	private final Integer position;
}
