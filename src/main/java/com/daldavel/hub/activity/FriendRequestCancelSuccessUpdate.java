/*
 * Runs on the UI thread when FriendRequestCancelTask gets "100" as the result. It moves the row to
 * STATE_REQUEST.
 */
package com.daldavel.hub.activity;

class FriendRequestCancelSuccessUpdate implements Runnable
{
    final FriendRequestCancelTask task;
    private final Integer position;
    
    FriendRequestCancelSuccessUpdate(final FriendRequestCancelTask task, final Integer position) {
        this.task = task;
        this.position = position;
    }
    
    public void run() {
        this.task.activity.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_REQUEST, this.task.activity.listView);
    }
}
