/*
 * Holds the activity but does nothing when run. Posting it has no effect beyond taking a turn on
 * the target thread.
 */
package com.daldavel.hub.activity;

/**
     * Runnable that does nothing.
     */
    class MoreGamesNoOpRunnable implements Runnable {
        final ActivityFriendsInfoProfileMoreGames activity;
        MoreGamesNoOpRunnable(ActivityFriendsInfoProfileMoreGames a) {
            this.activity = a;
        }
        public void run() {
        }
    }
