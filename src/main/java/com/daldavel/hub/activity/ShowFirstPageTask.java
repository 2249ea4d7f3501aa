package com.daldavel.hub.activity;

class ShowFirstPageTask implements Runnable {
		final FriendRequestActionCallback2 owner;
		
		ShowFirstPageTask(FriendRequestActionCallback2 callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                owner.parent.activity.buttonFlipper.setDisplayedChild(1);
            } catch (NullPointerException ex) {
            }
        }
	}
