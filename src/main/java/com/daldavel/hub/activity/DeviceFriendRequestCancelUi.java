/*
 * Runs on the UI thread after a device friend request returns "100" and shows the row in
 * STATE_CANCEL, through the parent request's activity adapter and list view.
 */
package com.daldavel.hub.activity;

class DeviceFriendRequestCancelUi implements Runnable {
    private final Integer position;
    final DeviceFriendRequest parent;
    DeviceFriendRequestCancelUi(DeviceFriendRequest parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        this.parent.activity.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_CANCEL, this.parent.activity.listView);
    }
}
