/*
 * When the request was accepted before the cancel arrived, shows flipper child 2; a
 * NullPointerException is ignored.
 */
package com.daldavel.hub.activity;

class FriendRequestAlreadyAcceptedRunnable implements Runnable {
	
	final FriendRequestActionDelegate delegate;
	
	FriendRequestAlreadyAcceptedRunnable(FriendRequestActionDelegate delegate) {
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
