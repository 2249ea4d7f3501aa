/*
 * Receives the result of an asynchronous accept action on one Facebook friend row and updates that
 * row on the host activity's UI thread. Each of the four callbacks posts a different runnable. All
 * four runnables get the same adapter, position and list view that were fixed when this delegate
 * was built.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

class FacebookFriendAcceptActionDelegate implements AsyncDelegateFriendRequestAction {
    private final FacebookFriendListAdapter adapter;
    private final int position;
    private final ListView listView;
    /**
     * Only hostActivity is read from this activity, to reach its UI thread.
     */
    final ActivitySearchFriendsFacebook activity;
    FacebookFriendAcceptActionDelegate(ActivitySearchFriendsFacebook activity, FacebookFriendListAdapter adapter, int position, ListView listView) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.listView = listView;
    }
    /**
     * Posts ChangeToAddedRunnableAlt. The uid, action type and message arguments are not read.
     */
    public void onAlreadyAcceptBeforeCancel(final String targetUid, final CSHubType.HubFriendRequestActionType actionType, final String additionalMessage) {
        this.activity.hostActivity.runOnUiThread(new ChangeToAddedRunnableAlt(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * Posts ChangeToRequestRunnable. The title and message arguments are not read.
     */
    public void onAlreadyCancelBeforeAccept(final String targetUid, final CSHubType.HubFriendRequestActionType actionType, final String requestTitle, final String requestMessage) {
        this.activity.hostActivity.runOnUiThread(new ChangeToRequestRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * Any failure posts ChangeToDenyAcceptRunnable. The failure object and raw message are not
     * read.
     */
    public void onFail(final Object obj, final String targetUid, final String rawMessage) {
        this.activity.hostActivity.runOnUiThread(new ChangeToDenyAcceptRunnable(this, this.adapter, this.position, this.listView));
    }
    
    /**
     * Posts ChangeToAddedRunnable for the stored row.
     */
    public void onSuccess(final String targetUid, final CSHubType.HubFriendRequestActionType actionType) {
        this.activity.hostActivity.runOnUiThread(new ChangeToAddedRunnable(this, this.adapter, this.position, this.listView));
    }
}
