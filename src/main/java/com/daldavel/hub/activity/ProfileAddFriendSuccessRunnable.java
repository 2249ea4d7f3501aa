/*
 * After the add-friend request succeeds, shows flipper child 2, the remove/cancel button; a
 * NullPointerException is ignored.
 */
package com.daldavel.hub.activity;

class ProfileAddFriendSuccessRunnable implements Runnable {
	
	final AddFriendRequestDelegate delegate;
	
	ProfileAddFriendSuccessRunnable(AddFriendRequestDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		try {
			delegate.clickListener.activity.buttonFlipper.setDisplayedChild(2);
		} catch (NullPointerException e) {
			
		}
	}
	
}
