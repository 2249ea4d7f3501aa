/*
 * Opens the profile page of the tapped user: the clicked position indexes the activity's adapter,
 * and Dashboard.startProfilePage receives the activity and that User.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class GameOfMineItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriendsGameOfMine activity;

    GameOfMineItemClickListener(ActivityFriendsGameOfMine activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        User item = activity.adapter.getItem(pos);
        Dashboard.startProfilePage(activity, item);
    }
}
