/*
 * Switches the device search row at the given position to STATE_SPINNER. It has the same effect as
 * SetRequestSpinnerTask: both act on the request adapter and the member list view.
 */
package com.daldavel.hub.activity;

class SetCancelSpinnerTask implements Runnable {
    final ActivitySearchFriendsDevice activity;
    private final Integer position;

    SetCancelSpinnerTask(ActivitySearchFriendsDevice _activity,
            Integer _position) {
        activity = _activity;
        position = _position;
    }

    public void run() {
        activity.requestAdapter.changeState(position,
                FriendRequestListViewAdapter.STATE_SPINNER, activity.memberListView);
    }
}
