/*
 * Notifies the friends adapter that its data changed, then clears loadingMore so the scroll
 * listener may start the next page. A NullPointerException finishes the activity instead.
 */
package com.daldavel.hub.activity;

class ProfileMoreFriendsListRefresher implements Runnable {
    final ActivityFriendsInfoProfileMoreFriends activity;

    ProfileMoreFriendsListRefresher(ActivityFriendsInfoProfileMoreFriends activity) {
        this.activity = activity;
    }

    public void run() {
        try{
            activity.friendsAdapter.notifyDataSetChanged();
            activity.loadingMore = false;
        }catch(NullPointerException e){
            activity.finish();
        }
        
    }
}
