/*
 * Opens the profile page of the user tapped in the requests-to-you list of ActivityFriendsEx. If
 * getItem or the start throws IndexOutOfBoundsException, the tap is ignored.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class RequestToYouItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriendsEx friendsEx;

    RequestToYouItemClickListener(ActivityFriendsEx friendsEx) {
        this.friendsEx = friendsEx;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            User item = this.friendsEx.hub_lv_friend_request_to_you_adapter.getItem(position);
            Dashboard.startProfilePage(this.friendsEx.getParent(), item);
        } catch (IndexOutOfBoundsException e) {
        }

    }
}
