/*
 * Switches the row at position in the request-to-you list of ActivityFriends to the spinner state.
 * A null position throws when it is unboxed.
 */
package com.daldavel.hub.activity;

class FriendRequestSpinnerUpdater implements Runnable {
    final ActivityFriends friends;
    private final Integer position;

    FriendRequestSpinnerUpdater(ActivityFriends friends, Integer position) {
        this.friends = friends;
        this.position = position;
    }

    public void run() {
        this.friends.hub_lv_friend_request_to_you_adapter.changeState(
            this.position.intValue(),
            FriendRequestListViewAdapter.STATE_SPINNER,
            this.friends.requestToYouListView
        );
    }
}
