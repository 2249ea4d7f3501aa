package com.daldavel.hub.activity;

class AddFriendSuccessRunnable2 implements Runnable {
	
	final AddFriendRequestDelegate delegate;
	
	AddFriendSuccessRunnable2(AddFriendRequestDelegate delegate) {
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
