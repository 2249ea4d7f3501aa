/*
 * Switches the row at position in the request-to-you list of ActivityFriendsEx to the spinner
 * state. Any exception is dropped, so the row is left as it was.
 */
package com.daldavel.hub.activity;

class RequestToYouSpinnerUpdater implements Runnable {
    final ActivityFriendsEx friendsEx;
    private final Integer position;

    RequestToYouSpinnerUpdater(ActivityFriendsEx friendsEx, Integer position) {
        this.friendsEx = friendsEx;
        this.position = position;
    }

    public void run() {
        try {
            this.friendsEx.hub_lv_friend_request_to_you_adapter.changeState(
                this.position.intValue(),
                FriendRequestListViewAdapter.STATE_SPINNER,
                this.friendsEx.requestToYouListView
            );
        } catch (Exception e) {
        }

    }
}
