/*
 * UI-thread step that switches the incoming friend-request row at the given position to
 * STATE_SPINNER, redrawing it through the request list view passed to changeState.
 */
package com.daldavel.hub.activity;

class SpinnerStateUpdater implements Runnable {
    final ActivityFriends activity;
    private final Integer position;

    SpinnerStateUpdater(ActivityFriends activity, Integer position) {
        this.activity = activity;
        this.position = position;
    }

    @Override 
    public void run() {
        this.activity.hub_lv_friend_request_to_me_adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_SPINNER, this.activity.requestToMeListView);
    }
}
