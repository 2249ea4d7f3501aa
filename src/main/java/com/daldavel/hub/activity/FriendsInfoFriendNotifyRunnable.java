/*
 * Redraws the friends list on the UI thread after the loader's adds. A null activity or adapter
 * reference is caught as NullPointerException and ignored.
 */
package com.daldavel.hub.activity;

/**
         * Notifies the friends adapter that its data has changed.
         */
        class FriendsInfoFriendNotifyRunnable implements Runnable {
            final FriendsInfoFriendLoader parent;
            FriendsInfoFriendNotifyRunnable(FriendsInfoFriendLoader p) {
                this.parent = p;
            }
            public void run() {
                try {
                    parent.activity.friendsAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    // invalid access
                }
            }
        }
