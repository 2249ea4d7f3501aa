/*
 * Sets the flipper of the cancel-friend callback's activity to child 2. A NullPointerException in
 * reaching it is caught and ignored.
 */
package com.daldavel.hub.activity;

class ShowSecondPageTask implements Runnable {
		final FriendsInfoCancelFriendCallback owner;
		
		ShowSecondPageTask(FriendsInfoCancelFriendCallback callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                owner.parent.activity.buttonFlipper.setDisplayedChild(2);
            } catch (NullPointerException ex) {
            }
        }
	}
