/*
 * Notifies the games adapter that its data changed, then clears loadingMore so the scroll listener
 * may start the next page. A NullPointerException finishes the activity instead.
 */
package com.daldavel.hub.activity;

class ProfileMoreGamesListRefresher implements Runnable {
    final ActivityFriendsInfoProfileMoreGames activity;

    ProfileMoreGamesListRefresher(ActivityFriendsInfoProfileMoreGames activity) {
        this.activity = activity;
    }

    public void run() {
        try{
            activity.gamesAdapter.notifyDataSetChanged();
            activity.loadingMore = false;
        }catch(NullPointerException e){
            activity.finish();
        }
        
    }
}
