/*
 * Switches the row at position in the request-to-me list to the spinner state. A null position
 * throws when it is unboxed.
 */
package com.daldavel.hub.activity;

class RequestToMeSpinnerUpdater implements Runnable {
    final ActivityFriends friends;
    private final Integer position;

    RequestToMeSpinnerUpdater(ActivityFriends friends, Integer position) {
        this.friends = friends;
        this.position = position;
    }

    public void run() {
        this.friends.hub_lv_friend_request_to_me_adapter.changeState(
            this.position.intValue(),
            FriendRequestListViewAdapter.STATE_SPINNER,
            this.friends.requestToMeListView
        );
    }
}
