/*
 * Sets one row of the ActivityFriendsEx request list to the cancel state after
 * FriendsExRequestDelegate gets a success response.
 */
package com.daldavel.hub.activity;

class CancelRequestToYouRunnable implements Runnable {
	
	private final Integer index;
	final FriendsExRequestDelegate delegate;

	CancelRequestToYouRunnable(FriendsExRequestDelegate delegate,
			Integer index) {
		this.delegate = delegate;
		this.index = index;
	}

	@Override
	public void run() {
		// Any exception thrown while changing the state is ignored.
		try {
			delegate.activity.hub_lv_friend_request_to_you_adapter.changeState(
					index.intValue(),
					FriendRequestListViewAdapter.STATE_CANCEL,
					delegate.activity.stateChangeTarget);
		} catch (Exception e) {
			
		}
	}
	
}
