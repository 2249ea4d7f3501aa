/*
 * Runs on the UI thread after a send returned "100". It puts the row at position in the cancel
 * state, the same state a failed cancel restores.
 */
package com.daldavel.hub.activity;

class FriendRequestSuccessUpdater implements Runnable {
    final FriendRequestSender sender;
    private final Integer position;

    FriendRequestSuccessUpdater(FriendRequestSender sender, Integer position) {
        this.sender = sender;
        this.position = position;
    }

    public void run() {
        this.sender.friends.hub_lv_friend_request_to_you_adapter.changeState(
            this.position.intValue(),
            FriendRequestListViewAdapter.STATE_CANCEL,
            this.sender.friends.requestToYouListView
        );
    }
}
