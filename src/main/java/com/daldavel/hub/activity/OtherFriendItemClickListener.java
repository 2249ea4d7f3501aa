/*
 * Opens the profile page of the tapped user from the other-friends adapter, launched from the
 * parent of the friends activity. A tap whose position makes getItem throw
 * IndexOutOfBoundsException opens nothing, and the exception is swallowed.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class OtherFriendItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriendsEx activity;

    OtherFriendItemClickListener(ActivityFriendsEx activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        try {
            User user = activity.hub_lv_friend_other_adapter.getItem(pos);
            Dashboard.startProfilePage(activity.getParent(), user);
        } catch (IndexOutOfBoundsException e) {}
    }
}
