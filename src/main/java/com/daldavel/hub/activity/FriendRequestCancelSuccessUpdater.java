/*
 * Runs on the UI thread after a cancel returned "100". It puts the row at position in the request
 * state, the same state that FriendRequestFailureUpdater restores after a failed send.
 */
package com.daldavel.hub.activity;

class FriendRequestCancelSuccessUpdater implements Runnable {
    final FriendRequestCanceller canceller;
    private final Integer position;

    FriendRequestCancelSuccessUpdater(FriendRequestCanceller canceller, Integer position) {
        this.canceller = canceller;
        this.position = position;
    }

    public void run() {
        this.canceller.friends.hub_lv_friend_request_to_you_adapter.changeState(
                this.position.intValue(),
                FriendRequestListViewAdapter.STATE_REQUEST,
                this.canceller.friends.requestToYouListView
        );
    }
}
