package com.daldavel.hub.activity;

/**
         * It is called when the friend request succeeds.
         * This switches the button flipper to its third child.
         */
        class FriendRequestSuccessRunnable implements Runnable {
            final FriendsInfoAddFriendCallback parent;
            FriendRequestSuccessRunnable(FriendsInfoAddFriendCallback p) {
                this.parent = p;
            }
            public void run() {
                try {
                    // Child 2 is shared with both already-requested runnables. A null activity or
                    // flipper silently drops the update.
                    parent.parent.activity.buttonFlipper.setDisplayedChild(2);
                } catch (NullPointerException e) {
                    // invalid access
                }
            }
        }
