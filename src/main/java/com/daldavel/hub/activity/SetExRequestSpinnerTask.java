/*
 * Switches a row of ActivitySearchFriendsDeviceEx's paged adapter to STATE_SPINNER, passing that
 * screen's listView rather than the device screen's memberListView.
 */
package com.daldavel.hub.activity;

class SetExRequestSpinnerTask implements Runnable {
    final ActivitySearchFriendsDeviceEx activity;
    private final Integer position;

    SetExRequestSpinnerTask(ActivitySearchFriendsDeviceEx _activity,
            Integer _position) {
        activity = _activity;
        position = _position;
    }

    public void run() {
        activity.adapter.changeState(position, FriendRequestListViewAdapter.STATE_SPINNER, activity.listView);
    }
}
