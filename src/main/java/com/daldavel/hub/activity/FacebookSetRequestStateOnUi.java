/*
 * Sets one Facebook friend row to STATE_REQUEST, the same change FacebookSetRequestState makes.
 * The adapter, position and list view are fixed at construction, and run() acts on whichever row
 * holds that position when it executes.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

class FacebookSetRequestStateOnUi implements Runnable {
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    final FacebookFriendRequestCallback parent;
    
    FacebookSetRequestStateOnUi(FacebookFriendRequestCallback parent, FacebookFriendListAdapter adapter, int position, ListView listView) {
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    
    public void run() {
        this.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_REQUEST, this.listView);
    }
}
