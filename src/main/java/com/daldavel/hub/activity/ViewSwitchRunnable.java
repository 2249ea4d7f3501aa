/*
 * Shows the flipper child at index 2 on the listener's owner, then refreshes the list for the
 * requests tab.
 */
package com.daldavel.hub.activity;

class ViewSwitchRunnable implements Runnable {
    final FriendsRadioListener listener;

    ViewSwitchRunnable(FriendsRadioListener listener) {
        this.listener = listener;
    }

    @Override 
    public void run() {
        this.listener.owner.friendTypeFlipper.setDisplayedChild(2);
        this.listener.owner.refreshListViewForRequestsTab();
    }
}
