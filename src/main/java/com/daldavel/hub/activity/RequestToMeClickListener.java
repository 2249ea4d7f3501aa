/*
 * Opens the profile page of the user tapped in the requests-to-me list. It logs the index and then
 * reads that position from the request-to-me adapter.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class RequestToMeClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriends friends;

    RequestToMeClickListener(ActivityFriends friends) {
        this.friends = friends;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CSHubInternal.log("mk", "hub_lv_friend_request_to_me with index : " + position);
        User item = this.friends.hub_lv_friend_request_to_me_adapter.getItem(position);
        Dashboard.startProfilePage(this.friends.getParent(), item);
    }
}
