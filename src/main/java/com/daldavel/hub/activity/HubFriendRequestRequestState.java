/*
 * Runs on the UI thread when a hub friend request gets neither "100" nor "300" and returns the row
 * to STATE_REQUEST.
 */
package com.daldavel.hub.activity;

class HubFriendRequestRequestState implements Runnable {
    final HubFriendRequest parent;
    private final Integer position;
    HubFriendRequestRequestState(HubFriendRequest parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        this.parent.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_REQUEST, this.parent.hub.listView);
    }
}
