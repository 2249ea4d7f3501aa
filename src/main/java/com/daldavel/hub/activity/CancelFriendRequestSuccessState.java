/*
 * Runs on the UI thread after a cancel request returns "100" and sets the row to STATE_REQUEST,
 * using the adapter and list view of the parent action's activity.
 */
package com.daldavel.hub.activity;

class CancelFriendRequestSuccessState implements Runnable {
    final CancelFriendRequestAction parent;
    private final Integer position;
    CancelFriendRequestSuccessState(CancelFriendRequestAction parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        this.parent.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_REQUEST, this.parent.hub.listView);
    }
}
