/*
 * Receives the outcome of a friend request action for one row of the activity's to-you request
 * list. It hands each outcome to a Runnable posted with runOnUiThread, so the list adapter is
 * changed on the UI thread. The row position captured at construction is passed to each updater,
 * which uses it to pick the row whose state changes.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

class FriendRequestActionCallback implements AsyncDelegateFriendRequestAction {
    private final Integer position;
    final ActivityFriendsEx activity;

    FriendRequestActionCallback(ActivityFriendsEx activity, Integer position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * An accept that happened before the cancel leaves the row as it is.
     */
    public void onAlreadyAcceptBeforeCancel(String accepteduid, CSHubType.HubFriendRequestActionType requestactiontype, String message) {
    }

    public void onAlreadyCancelBeforeAccept(String canceleduid, CSHubType.HubFriendRequestActionType requestactiontype, String message, String canceledNickname) {
        // The nickname of the side that cancelled becomes the toast text shown by the updater.
        activity.runOnUiThread(new FriendRequestCancelUpdater(this, canceledNickname, position));
    }

    public void onFail(Object src, String uid, String message) {
        activity.runOnUiThread(new FriendRequestFailUpdater(this, message, position));
    }

    public void onSuccess(String uid, CSHubType.HubFriendRequestActionType requestactiontype) {
        activity.runOnUiThread(new CancelToYouSuccessUpdater(this, position));
    }
}
