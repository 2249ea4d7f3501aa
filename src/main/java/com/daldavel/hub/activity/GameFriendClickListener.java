/*
 * Opens the profile page of the tapped game friend. The clicked index picks the User from the game
 * adapter, and Dashboard.startProfilePage receives the parent activity as context.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class GameFriendClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriends friends;

    GameFriendClickListener(ActivityFriends friends) {
        this.friends = friends;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CSHubInternal.log("mk", "hub_lv_friend_game with index : " + i);
        User item = this.friends.hub_lv_friend_game_adapter.getItem(i);
        Dashboard.startProfilePage(this.friends.getParent(), item);
    }
}
