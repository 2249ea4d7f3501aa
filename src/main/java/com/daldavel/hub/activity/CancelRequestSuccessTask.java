/*
 * After a successful cancel, switches the row at the given position to STATE_REQUEST, the state
 * ContactSearchTask gives users whose status is "none".
 */
package com.daldavel.hub.activity;

class CancelRequestSuccessTask implements Runnable {
    final CancelFriendRequestTask parentTask;
    private final Integer position;

    CancelRequestSuccessTask(CancelFriendRequestTask _parentTask,
            Integer _position) {
        parentTask = _parentTask;
        position = _position;
    }

    public void run() {
        parentTask.activity.requestAdapter.changeState(position,
                FriendRequestListViewAdapter.STATE_REQUEST,
                parentTask.activity.memberListView);
    }
}
