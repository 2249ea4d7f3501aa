package com.daldavel.hub.activity;

import android.widget.ListView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

/**
 * Turns the reported outcome of a friend request action on one Facebook friend row into a state
 * change for that row. The adapter, position and list view are fixed at construction, so each
 * instance serves exactly one row. Every callback posts a runnable through
 * hostActivity.runOnUiThread, so the adapter change happens on the UI thread whichever thread
 * delivers the outcome. Only the callback type selects the new state; the string and enum
 * arguments are ignored.
 */
class FacebookFriendRequestActionDelegate implements AsyncDelegateFriendRequestAction
{
    final ActivitySearchFriendsFacebook activity;
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    
    FacebookFriendRequestActionDelegate(final ActivitySearchFriendsFacebook activity, final FacebookFriendListAdapter adapter, final int position, final ListView listView) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    
    /**
     * Already accepted before the cancel arrived: the row becomes STATE_ADDED.
     */
    public void onAlreadyAcceptBeforeCancel(final String s, final CSHubType.HubFriendRequestActionType hubFriendRequestActionType, final String s2) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendActionAddedStateRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * Already cancelled before an accept: the row becomes STATE_REQUEST.
     */
    public void onAlreadyCancelBeforeAccept(final String s, final CSHubType.HubFriendRequestActionType hubFriendRequestActionType, final String s2, final String s3) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendActionCancelledRequestRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * On failure the row returns to STATE_CANCEL, whatever error object or messages arrive.
     */
    public void onFail(final Object o, final String s, final String s2) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendActionFailedCancelRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * On success the row becomes STATE_REQUEST.
     */
    public void onSuccess(final String s, final CSHubType.HubFriendRequestActionType hubFriendRequestActionType) {
        this.activity.hostActivity.runOnUiThread(new FacebookFriendActionRequestStateRunnable(this, this.adapter, this.position, this.listView));
    }
}
