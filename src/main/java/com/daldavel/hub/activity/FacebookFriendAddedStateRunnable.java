/*
 * Runs on the UI thread when FacebookFriendRequestDelegate learns the other person had already
 * sent a request to this user. It moves the captured row to STATE_ADDED.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

class FacebookFriendAddedStateRunnable implements Runnable
{
    /**
     * Only records the creating delegate; run() never reads it.
     */
    final FacebookFriendRequestDelegate delegate;
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    
    FacebookFriendAddedStateRunnable(final FacebookFriendRequestDelegate delegate, final FacebookFriendListAdapter adapter, final int position, final ListView listView) {
        this.delegate = delegate;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    
    public void run() {
        this.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_ADDED, this.listView);
    }
}
