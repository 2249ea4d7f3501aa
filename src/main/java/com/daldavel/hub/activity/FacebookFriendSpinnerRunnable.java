/*
 * Puts the captured row into STATE_SPINNER when run. The adapter, position and list view are fixed
 * at construction, so run() needs no arguments.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

class FacebookFriendSpinnerRunnable implements Runnable
{
    /**
     * Not read by run(); only the adapter, position and list view matter.
     */
    final ActivitySearchFriendsFacebook activity;
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    
    FacebookFriendSpinnerRunnable(final ActivitySearchFriendsFacebook activity, final FacebookFriendListAdapter adapter, final int position, final ListView listView) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    
    public void run() {
        this.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_SPINNER, this.listView);
    }
}
