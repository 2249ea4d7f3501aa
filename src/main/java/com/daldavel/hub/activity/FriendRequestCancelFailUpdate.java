/*
 * Runs on the UI thread when FriendRequestCancelTask gets a result other than "100". It shows the
 * HUB_FRIENDS_INFO_UPDATE_FAIL toast and puts the row back to STATE_CANCEL.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class FriendRequestCancelFailUpdate implements Runnable
{
    final FriendRequestCancelTask task;
    private final Integer position;
    
    FriendRequestCancelFailUpdate(final FriendRequestCancelTask task, final Integer position) {
        this.task = task;
        this.position = position;
    }
    
    public void run() {
        UIAssistance.showToast(this.task.activity, this.task.activity.getString(Resource.R("R.string.HUB_FRIENDS_INFO_UPDATE_FAIL")));
        // The adapter and list view are reached through the task's activity, not stored here.
        this.task.activity.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_CANCEL, this.task.activity.listView);
    }
}
