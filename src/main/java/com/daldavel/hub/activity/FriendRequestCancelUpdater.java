/*
 * Shows the given text as a toast and moves the row at the given position of the to-you request
 * list to the cancel state. The request action callback posts it to the UI thread when the other
 * side cancelled first, passing that side's nickname. Any exception here is swallowed.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class FriendRequestCancelUpdater implements Runnable {
    private final String message;
    private final Integer position;
    final FriendRequestActionCallback callback;

    FriendRequestCancelUpdater(FriendRequestActionCallback callback, String message, Integer position) {
        this.callback = callback;
        this.message = message;
        this.position = position;
    }

    public void run() {
        try{
            UIAssistance.showToast(callback.activity, message);
            callback.activity.hub_lv_friend_request_to_you_adapter.changeState(position, FriendRequestListViewAdapter.STATE_CANCEL, callback.activity.requestToYouListView);
        }catch (Exception e){}
    }
}
