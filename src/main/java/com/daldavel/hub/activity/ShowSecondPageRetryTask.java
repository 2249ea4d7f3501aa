/*
 * Switches the button flipper of the cancel-friend callback's activity to child 2. A
 * NullPointerException anywhere along that chain is silently ignored.
 */
package com.daldavel.hub.activity;

class ShowSecondPageRetryTask implements Runnable {
		final FriendsInfoCancelFriendCallback owner;
		
		ShowSecondPageRetryTask(FriendsInfoCancelFriendCallback callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                owner.parent.activity.buttonFlipper.setDisplayedChild(2);
            } catch (NullPointerException ex) {
            }
        }
	}
