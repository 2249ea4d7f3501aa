/*
 * Tells the other-friends adapter its data changed, then clears requestsRefreshing so a scroll to
 * the end can start another load. A NullPointerException finishes the activity instead, ignoring
 * errors from finish.
 */
package com.daldavel.hub.activity;

class OtherFriendsListRefresher implements Runnable {
    final ActivityFriendsEx activity;

    OtherFriendsListRefresher(ActivityFriendsEx activity) {
        this.activity = activity;
    }

    public void run() {
        try{
            activity.hub_lv_friend_other_adapter.notifyDataSetChanged();
            activity.requestsRefreshing = false;
        }catch(NullPointerException e){
            try{
                activity.finish();
            }catch(Exception ex){}
        }
    }
}
