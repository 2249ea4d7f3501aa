/*
 * After a failed friend request, shows the update-failure toast on the device search screen. It
 * then returns the row to STATE_REQUEST so the request can be sent again.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class FriendRequestFailureTask implements Runnable {
    final SendFriendRequestTask parentTask;
    private final Integer position;

    FriendRequestFailureTask(SendFriendRequestTask _parentTask,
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

        // STATE_REQUEST is the same state ContactSearchTask gives users whose status is "none".
        parentTask.activity.requestAdapter.changeState(position,
                FriendRequestListViewAdapter.STATE_REQUEST,
                parentTask.activity.memberListView);
    }
}
