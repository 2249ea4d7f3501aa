/*
 * Runs on the UI thread after a hub friend request returns "100" and shows the row in
 * STATE_CANCEL, through the hub's adapter and list view.
 */
package com.daldavel.hub.activity;

class HubFriendRequestCancelState implements Runnable {
    final HubFriendRequest parent;
    private final Integer position;
    HubFriendRequestCancelState(HubFriendRequest parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        this.parent.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_CANCEL, this.parent.hub.listView);
    }
}
