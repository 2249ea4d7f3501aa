/*
 * Opens the profile page of the user tapped in the requests-to-you list of ActivityFriends. It
 * logs the index and then reads that position from the request-to-you adapter.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class RequestToYouClickListener implements AdapterView.OnItemClickListener {
    final ActivityFriends friends;

    RequestToYouClickListener(ActivityFriends friends) {
        this.friends = friends;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CSHubInternal.log("mk", "hub_lv_friend_request_to_you with index : " + position);
        User item = this.friends.hub_lv_friend_request_to_you_adapter.getItem(position);
        Dashboard.startProfilePage(this.friends.getParent(), item);
    }
}
