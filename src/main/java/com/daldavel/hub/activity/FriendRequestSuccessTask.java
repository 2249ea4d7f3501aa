/*
 * After a successful friend request, switches the row to STATE_CANCEL, the state ContactSearchTask
 * gives users whose status is "request".
 */
package com.daldavel.hub.activity;

class FriendRequestSuccessTask implements Runnable {
    final SendFriendRequestTask parentTask;
    private final Integer position;

    FriendRequestSuccessTask(SendFriendRequestTask _parentTask,
            Integer _position) {
        parentTask = _parentTask;
        position = _position;
    }

    public void run() {
        parentTask.activity.requestAdapter.changeState(position,
                FriendRequestListViewAdapter.STATE_CANCEL,
                parentTask.activity.memberListView);
    }
}
