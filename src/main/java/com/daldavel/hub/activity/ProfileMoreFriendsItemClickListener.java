/*
 * Opens the profile page of the tapped user in the more-friends list, started from this activity
 * itself.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class ProfileMoreFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriendsInfoProfileMoreFriends activity;

    ProfileMoreFriendsItemClickListener(ActivityFriendsInfoProfileMoreFriends activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
            int pos, long id) {

        // A position equal to getCount() is one past the last adapter item, so the tap is ignored.
        // For example, with 10 friends loaded, pos 10 returns without opening a profile.
        if(activity.friendsAdapter.getCount() == pos)
            return;

        User item = activity.friendsAdapter.getItem(pos);

        Dashboard.startProfilePage(activity, item);
    }
}
