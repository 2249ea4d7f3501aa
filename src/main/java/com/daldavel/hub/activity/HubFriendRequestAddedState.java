/*
 * Runs on the UI thread after a hub friend request returns "300" and shows the row in STATE_ADDED,
 * through the hub's adapter and list view.
 */
package com.daldavel.hub.activity;

class HubFriendRequestAddedState implements Runnable {
    private final Integer position;
    final HubFriendRequest parent;
    HubFriendRequestAddedState(HubFriendRequest parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        this.parent.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_ADDED, this.parent.hub.listView);
    }
}
