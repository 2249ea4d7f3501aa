/*
 * Refreshes the activity's list and clears its loading flag; a NullPointerException there, such as
 * from a missing adapter, closes the activity.
 */
package com.daldavel.hub.activity;

class GameOfMineResumeTask implements Runnable {
    final ActivityFriendsGameOfMine activity;

    GameOfMineResumeTask(ActivityFriendsGameOfMine activity) {
        this.activity = activity;
    }

    public void run() {
        try{
            activity.adapter.notifyDataSetChanged();
            activity.loading = false;
        }catch(NullPointerException e){
            activity.finish();
        }
    }
}
