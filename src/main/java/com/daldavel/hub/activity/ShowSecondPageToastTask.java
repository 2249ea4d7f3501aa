/*
 * Switches the button flipper of the cancel-friend callback's activity to child 2, then shows the
 * given message as a toast on that activity.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class ShowSecondPageToastTask implements Runnable {
		final FriendsInfoCancelFriendCallback owner;
		private final String message;
		
		ShowSecondPageToastTask(FriendsInfoCancelFriendCallback callback, String text) {
			owner = callback;
			message = text;
		}
		
		public void run() {
            try {
                // If reaching the flipper throws, the toast is skipped as well, because both calls
                // share the same try.
                owner.parent.activity.buttonFlipper.setDisplayedChild(2);
                UIAssistance.showToast(owner.parent.activity, message);
            } catch (NullPointerException ex) {
            }
        }
	}
