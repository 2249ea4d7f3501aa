/*
 * Moves the row at the given position of the to-you request list into the spinner state on the
 * activity's requestToYouListView. Any exception from the adapter is swallowed.
 */
package com.daldavel.hub.activity;

class SetSpinnerStateTask implements Runnable {
    private final Integer position;
    final ActivityFriendsEx activity;

    SetSpinnerStateTask(ActivityFriendsEx activity, Integer position) {
        this.activity = activity;
        this.position = position;
    }

    public void run() {
        try{
            activity.hub_lv_friend_request_to_you_adapter.changeState(position, FriendRequestListViewAdapter.STATE_SPINNER, activity.requestToYouListView);
        }catch (Exception e){}
    }
}
