/*
 * Posted to the UI thread when a deny request fails: it shows a fixed toast message on the friends
 * activity and sets the incoming-request row at the stored position to STATE_DENY_ACCEPT,
 * redrawing it through the activity's request list view.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class DenyFailureUpdater implements Runnable {
    final DenyFriendRequestTask parent;
    private final Integer position;

    DenyFailureUpdater(DenyFriendRequestTask parent, Integer position) {
        this.parent = parent;
        this.position = position;
    }

    @Override 
    public void run() {
        UIAssistance.showToast(this.parent.activity, "\uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
        this.parent.activity.hub_lv_friend_request_to_me_adapter.changeState(this.position.intValue(), FriendRequestListViewAdapter.STATE_DENY_ACCEPT, this.parent.activity.requestToMeListView);
    }
}
