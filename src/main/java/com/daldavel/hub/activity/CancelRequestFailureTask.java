/*
 * Handles a failed cancel on the UI thread: it shows the update-failure toast and returns the row
 * to its pending-request state.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class CancelRequestFailureTask implements Runnable {
    final CancelFriendRequestTask parentTask;
    private final Integer position;

    CancelRequestFailureTask(CancelFriendRequestTask _parentTask,
            Integer _position) {
        parentTask = _parentTask;
        position = _position;
    }

    public void run() {
        UIAssistance
                .showToast(
                        parentTask.activity,
                        parentTask.activity
                                .getString(Resource
                                        .R("R.string.HUB_FRIENDS_INFO_UPDATE_FAIL")));

        // STATE_CANCEL is the state ContactSearchTask gives users whose status is "request", so
        // the row looks as it did before the cancel attempt.
        parentTask.activity.requestAdapter.changeState(position,
                FriendRequestListViewAdapter.STATE_CANCEL,
                parentTask.activity.memberListView);
    }
}
