package com.daldavel.hub.activity;

class GameFriendsRefresher implements Runnable {
    final ActivityFriendsGameOfMine activity;

    GameFriendsRefresher(ActivityFriendsGameOfMine activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
