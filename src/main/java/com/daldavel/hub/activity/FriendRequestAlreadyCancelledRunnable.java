/*
 * When the request was cancelled before it could be accepted, shows flipper child 2; a
 * NullPointerException is ignored.
 */
package com.daldavel.hub.activity;

class FriendRequestAlreadyCancelledRunnable implements Runnable {
	
	final FriendRequestActionDelegate delegate;
	
	FriendRequestAlreadyCancelledRunnable(FriendRequestActionDelegate delegate) {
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
