package com.daldavel.hub.activity;

class ShowSecondPageTask implements Runnable {
		final FriendRequestActionCallback2 owner;
		
		ShowSecondPageTask(FriendRequestActionCallback2 callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                owner.parent.activity.buttonFlipper.setDisplayedChild(2);
            } catch (NullPointerException ex) {
            }
        }
	}
