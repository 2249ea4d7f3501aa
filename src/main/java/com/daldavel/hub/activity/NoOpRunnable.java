/*
 * A Runnable whose run does nothing; it only keeps the activity it was built with.
 */
package com.daldavel.hub.activity;

class NoOpRunnable implements Runnable {
    final ActivityFriendsEx friendsEx;

    NoOpRunnable(ActivityFriendsEx friendsEx) {
        this.friendsEx = friendsEx;
    }

    public void run() {
    }
}
