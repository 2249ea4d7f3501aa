package com.daldavel.hub.activity;

class ShowSecondPageRetryTask implements Runnable {
		final FriendRequestActionCallback2 owner;
		
		ShowSecondPageRetryTask(FriendRequestActionCallback2 callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                owner.parent.activity.buttonFlipper.setDisplayedChild(2);
            } catch (NullPointerException ex) {
            }
        }
	}
