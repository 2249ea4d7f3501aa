/*
 * Shows the spinner state on one hub search row, reading the hub's adapter and list view only when
 * run() executes.
 */
package com.daldavel.hub.activity;

class ShowHubRequestSpinnerOnUi implements Runnable {
    private final Integer position;
    final ActivitySearchFriendsHub hub;
    ShowHubRequestSpinnerOnUi(ActivitySearchFriendsHub hub, Integer position) {
        this.hub = hub;
        this.position = position;
    }
    public void run() {
        this.hub.adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_SPINNER, this.hub.listView);
    }
}
