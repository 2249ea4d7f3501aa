package com.daldavel.hub.activity;

import android.widget.ListView;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;

/**
 * Turns the reported outcome of sending a friend request for one Facebook friend row into a state
 * change for that row. Row, adapter and list view are captured at construction. Each callback
 * posts a matching runnable via hostActivity.runOnUiThread so the adapter is only touched on the
 * UI thread. None of the callback arguments affect which state is chosen.
 */
class FacebookFriendRequestDelegate implements AsyncDelegateFriendRequest
{
    final ActivitySearchFriendsFacebook activity;
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    
    FacebookFriendRequestDelegate(final ActivitySearchFriendsFacebook activity, final FacebookFriendListAdapter adapter, final int position, final ListView listView) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    
    /**
     * The other person had already requested this user, so the row becomes STATE_ADDED.
     */
    public void onAlreadyRequestFriendToMe(final String s, final String s2, final String s3, final String s4) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendAddedStateRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * A request to that person already exists, so the row shows STATE_CANCEL.
     */
    public void onAlreadyRequestFriendToYou(final String s, final String s2, final String s3) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendAlreadyRequestedCancelRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * On failure the row goes back to STATE_REQUEST.
     */
    public void onFail(final Object o, final String s, final String s2) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendRequestStateRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * On success the row becomes STATE_CANCEL.
     */
    public void onSuccess(final String s) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendCancelStateRunnable(this, this.adapter, this.position, this.listView));
    }
}
