/*
 * Receives the outcome of a Facebook friend-request action and moves one row of a
 * FacebookFriendListAdapter to a matching state. Each callback only chooses which state task to
 * post on the host activity's UI thread. It passes along the row adapter, position and list view
 * it was built with.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

class FacebookFriendRequestCallback implements
        AsyncDelegateFriendRequestAction {
    final ActivitySearchFriendsFacebook activity;
    private final FacebookFriendListAdapter requestRow;
    private final int position;
    private final ListView listView;

    FacebookFriendRequestCallback(ActivitySearchFriendsFacebook _activity,
                                  FacebookFriendListAdapter _requestRow, int _position, ListView _listView) {
        activity = _activity;
        requestRow = _requestRow;
        position = _position;
        listView = _listView;
    }

    /**
     * Posts FacebookSetAddedState; the error code, action type and uid arguments are not used.
     */
    @Override
    public void onAlreadyAcceptBeforeCancel(String rosemaryErrorCode,
                                            CSHubType.HubFriendRequestActionType hubfriendRequestAction,
                                            String friendUid) {
        activity.hostActivity.runOnUiThread(new FacebookSetAddedState(this,
                requestRow, position, listView));
    }

    /**
     * Posts FacebookSetRequestStateOnUi, a different task from the FacebookSetRequestState that
     * onSuccess posts.
     */
    @Override
    public void onAlreadyCancelBeforeAccept(String rosemaryErrorCode,
                                            CSHubType.HubFriendRequestActionType hubfriendRequestAction,
                                            String friendUid, String hubfriendRequestFrom) {
        activity.hostActivity.runOnUiThread(new FacebookSetRequestStateOnUi(this,
                requestRow, position, listView));
    }

    @Override
    public void onFail(Object reason, String hubfriendUid, String message) {
        activity.hostActivity.runOnUiThread(new FacebookSetDenyAcceptState(this,
                requestRow, position, listView));
    }

    @Override
    public void onSuccess(String hubfriendUid,
                          CSHubType.HubFriendRequestActionType hubfriendRequestAction) {
        // Success posts FacebookSetRequestState whatever the action type.
        activity.hostActivity.runOnUiThread(new FacebookSetRequestState(this,
                requestRow, position, listView));
    }

}
