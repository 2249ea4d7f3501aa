/*
 * Switches the button flipper of the cancel-friend callback's activity to child 1. A
 * NullPointerException anywhere along that chain is silently ignored.
 */
package com.daldavel.hub.activity;

class ShowFirstPageTask implements Runnable {
		final FriendsInfoCancelFriendCallback owner;
		
		ShowFirstPageTask(FriendsInfoCancelFriendCallback callback) {
			owner = callback;
		}
		
		public void run() {
            try {
                owner.parent.activity.buttonFlipper.setDisplayedChild(1);
            } catch (NullPointerException ex) {
            }
        }
	}
