/*
 * Runs on the UI thread after a send got neither "100" nor "300". It shows a fixed failure toast
 * and returns the row at position to the request state.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class FriendRequestFailureUpdater implements Runnable {
    final FriendRequestSender sender;
    private final Integer position;

    FriendRequestFailureUpdater(FriendRequestSender sender, Integer position) {
        this.sender = sender;
        this.position = position;
    }

    public void run() {
        UIAssistance.showToast(this.sender.friends, "실패하였습니다.");
        this.sender.friends.hub_lv_friend_request_to_you_adapter.changeState(
            this.position.intValue(),
            FriendRequestListViewAdapter.STATE_REQUEST,
            this.sender.friends.requestToYouListView
        );
    }
}
