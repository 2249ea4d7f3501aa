package com.daldavel.hub.activity;

/**
 * Sets the given row of the device friend list to STATE_SPINNER, using the holder activity's
 * adapter and list view.
 */
class FriendRequestSpinnerShow implements Runnable
{
    final ActivitySearchFriendsDeviceEx holder;
    private final Integer position;
    
    FriendRequestSpinnerShow(final ActivitySearchFriendsDeviceEx holder, final Integer position) {
        this.holder = holder;
        this.position = position;
    }
    
    public void run() {
        this.holder.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_SPINNER, this.holder.listView);
    }
}
