/*
 * Appends element i of a loaded friend page to the friends adapter's list when run. Redrawing is
 * left to FriendsInfoFriendNotifyRunnable.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

/**
         * Adds one loaded friend to the friends adapter.
         */
        class FriendsInfoFriendAddRunnable implements Runnable {
            final FriendsInfoFriendLoader parent;
            private final ArrayList<User> aUser;
            /**
             * Index into aUser. The loader posts one runnable per index, so each friend is added
             * once and in page order.
             */
            private final int i;
            FriendsInfoFriendAddRunnable(FriendsInfoFriendLoader p, ArrayList<User> d, int i) {
                this.parent = p;
                this.aUser = d;
                this.i = i;
            }
            public void run() {
                parent.activity.friendsAdapter.listData.add(aUser.get(i));
            }
        }
