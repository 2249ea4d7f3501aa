/*
 * After a successful remove or cancel, shows flipper child 1 so the add-friend button is offered
 * again; a NullPointerException is ignored.
 */
package com.daldavel.hub.activity;

class FriendRequestActionSuccessRunnable implements Runnable {
	
	final FriendRequestActionDelegate delegate;
	
	FriendRequestActionSuccessRunnable(FriendRequestActionDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		try {
			delegate.clickListener.activity.buttonFlipper.setDisplayedChild(1);
		} catch (NullPointerException e) {
			
		}
	}
	
}
