package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

/**
         * It is called when the friend request fails.
         * Restores the button and shows a failure toast.
         */
        class FriendsInfoAddFriendFailRunnable implements Runnable {
            final FriendsInfoAddFriendCallback parent;
            FriendsInfoAddFriendFailRunnable(FriendsInfoAddFriendCallback p) {
                this.parent = p;
            }
            public void run() {
                try {
                    // Child 1 of the button flipper is the state after failure.
                    // ProfileAddFriendFailRunnable uses the same index, and success uses 2.
                    parent.parent.activity.buttonFlipper.setDisplayedChild(1);
                    
                    // The toast comes after the flipper change, so a NullPointerException from the
                    // flipper also skips the toast.
                    UIAssistance.showToast(parent.parent.activity, parent.parent.activity.getString(Resource
                            .R("R.string.HUB_FRIENDS_INFO_PROFILE_REQUEST_FRIEND_FAIL")));

                } catch (NullPointerException e) {
                    // invalid access
                }

            }
        }
