package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

/**
 * Shows the HUB_FRIENDS_INFO_UPDATE_FAIL toast and returns the row to STATE_REQUEST. The activity,
 * adapter and list view are reached through the holder's activity field.
 */
class FriendRequestFailRevert implements Runnable
{
    final DeviceFriendRequest holder;
    private final Integer position;
    
    FriendRequestFailRevert(final DeviceFriendRequest holder, final Integer position) {
        this.holder = holder;
        this.position = position;
    }
    
    public void run() {
        UIAssistance.showToast(this.holder.activity, this.holder.activity.getString(Resource.R("R.string.HUB_FRIENDS_INFO_UPDATE_FAIL")));
        this.holder.activity.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_REQUEST, this.holder.activity.listView);
    }
}
