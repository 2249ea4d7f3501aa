/*
 * Puts one hub search row into STATE_SPINNER, with the adapter and list view taken from the hub at
 * run time rather than at construction.
 */
package com.daldavel.hub.activity;

class ShowHubRequestSpinnerAgain implements Runnable {
    final ActivitySearchFriendsHub hub;
    private final Integer position;
    ShowHubRequestSpinnerAgain(ActivitySearchFriendsHub hub, Integer position) {
        this.hub = hub;
        this.position = position;
    }
    public void run() {
        this.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_SPINNER, this.hub.listView);
    }
}
