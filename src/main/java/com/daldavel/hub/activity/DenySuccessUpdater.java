/*
 * Posted to the UI thread after the server accepts a deny: it switches the row at the stored
 * position to STATE_REQUEST in the incoming-request list.
 */
package com.daldavel.hub.activity;

class DenySuccessUpdater implements Runnable {
    final DenyFriendRequestTask parent;
    private final Integer position;

    DenySuccessUpdater(DenyFriendRequestTask parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }

    @Override 
    public void run() {
        this.parent.activity.hub_lv_friend_request_to_me_adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_REQUEST, this.parent.activity.requestToMeListView);
    }
}
