/*
 * Runs on the UI thread when a cancel request does not return "100" and sets the row back to
 * STATE_CANCEL through the parent action's activity.
 */
package com.daldavel.hub.activity;

class CancelFriendRequestFailState implements Runnable {
    final CancelFriendRequestAction parent;
    private final Integer position;
    CancelFriendRequestFailState(CancelFriendRequestAction parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        this.parent.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_CANCEL, this.parent.hub.listView);
    }
}
