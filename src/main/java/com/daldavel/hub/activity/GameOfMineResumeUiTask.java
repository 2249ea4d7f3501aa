/*
 * Tells the activity's adapter that its data changed, without touching the loading flag.
 */
package com.daldavel.hub.activity;

class GameOfMineResumeUiTask implements Runnable {
    final ActivityFriendsGameOfMine activity;

    GameOfMineResumeUiTask(ActivityFriendsGameOfMine activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
