package com.daldavel.hub.activity;

class GameFriendsListRefresher implements Runnable {
    final ActivityFriendsGameOfMine activity;

    GameFriendsListRefresher(ActivityFriendsGameOfMine activity) {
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
