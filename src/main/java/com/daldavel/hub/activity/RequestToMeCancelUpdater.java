/*
 * Runs on the UI thread to show the given message as a toast and then put the row at position in
 * the request-to-me list in the cancel state. Any exception is caught and dropped, so a failed
 * toast also skips the state change.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class RequestToMeCancelUpdater implements Runnable {
    private final String message;
    final RequestToYouActionCallback handler;
    private final Integer position;

    RequestToMeCancelUpdater(RequestToYouActionCallback handler, String message, Integer position) {
        this.handler = handler;
        this.message = message;
        this.position = position;
    }

    public void run() {
        try {
            UIAssistance.showToast(this.handler.friends, this.message);
            this.handler.friends.hub_lv_friend_request_to_me_adapter.changeState(
                this.position.intValue(),
                FriendRequestListViewAdapter.STATE_CANCEL,
                this.handler.friends.requestToMeListView
            );
        } catch (Exception e) {
        }

    }
}
