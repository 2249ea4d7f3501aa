package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

/**
         * Shows the server message when this user already sent a friend request to me.
         */
        class FriendRequestAlreadyRequestedRunnable implements Runnable {
            final FriendsInfoAddFriendCallback parent;
            private final String message;
            FriendRequestAlreadyRequestedRunnable(FriendsInfoAddFriendCallback p, String m) {
                this.parent = p;
                this.message = m;
            }
            public void run() {
                try {
                    // Child 2 is the same flipper state the success runnable shows, and the toast
                    // adds the server's message. A null anywhere in the chain skips both.
                    parent.parent.activity.buttonFlipper.setDisplayedChild(2);
                    UIAssistance.showToast(parent.parent.activity, message);
                } catch (NullPointerException e) {
                    // invalid access
                }

            }
        }
