/*
 * Runs on the UI thread after a cancel did not return "100". It shows a fixed failure toast and
 * puts the row at position back in the cancel state, which FriendRequestSuccessUpdater also sets.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class FriendRequestCancelFailureUpdater implements Runnable {
    final FriendRequestCanceller canceller;
    private final Integer position;

    FriendRequestCancelFailureUpdater(FriendRequestCanceller canceller, Integer position) {
        this.canceller = canceller;
        this.position = position;
    }

    public void run() {
        UIAssistance.showToast(this.canceller.friends, "실패하였습니다.");
        this.canceller.friends.hub_lv_friend_request_to_you_adapter.changeState(
            this.position.intValue(),
            FriendRequestListViewAdapter.STATE_CANCEL,
            this.canceller.friends.requestToYouListView
        );
    }
}
