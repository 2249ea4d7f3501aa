/*
 * Runs on the UI thread after a send returned "300". It marks the row at position in the
 * request-to-you list as added. It then redraws the game friends list, to which
 * FriendRequestSender already added the user.
 */
package com.daldavel.hub.activity;

class FriendAddedUpdater implements Runnable {
    final FriendRequestSender sender;
    private final Integer position;

    FriendAddedUpdater(FriendRequestSender sender, Integer position) {
        this.sender = sender;
        this.position = position;
    }

    public void run() {
        this.sender.friends.hub_lv_friend_request_to_you_adapter.changeState(
            this.position.intValue(),
            FriendRequestListViewAdapter.STATE_ADDED,
            this.sender.friends.requestToYouListView
        );
        this.sender.friends.hub_lv_friend_game_adapter.notifyDataSetChanged();
    }
}
