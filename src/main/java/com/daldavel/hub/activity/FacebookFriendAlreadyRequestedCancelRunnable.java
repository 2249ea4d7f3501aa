/*
 * Runs on the UI thread when FacebookFriendRequestDelegate learns a request to that person already
 * exists. It moves the captured row to STATE_CANCEL.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

class FacebookFriendAlreadyRequestedCancelRunnable implements Runnable
{
    /**
     * Only records the creating delegate; run() never reads it.
     */
    final FacebookFriendRequestDelegate delegate;
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    
    FacebookFriendAlreadyRequestedCancelRunnable(final FacebookFriendRequestDelegate delegate, final FacebookFriendListAdapter adapter, final int position, final ListView listView) {
        this.delegate = delegate;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    
    public void run() {
        this.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_CANCEL, this.listView);
    }
}
