/*
 * Cancels, in the background, the friend request for the user at position in the request-to-you
 * adapter. It sends action "cancel" to the server and posts the success or failure updater to the
 * UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class FriendRequestCanceller implements Runnable {
    final ActivityFriends friends;
    private final Integer position;
    private final CurrentUser user;

    FriendRequestCanceller(ActivityFriends friends, Integer position, CurrentUser user) {
        this.friends = friends;
        this.position = position;
        this.user = user;
    }

    public void run() {
        User item = this.friends.hub_lv_friend_request_to_you_adapter.getItem(this.position.intValue());
        HashMap friendRequest = (new RosemaryWSFriend()).friendRequestAction(this.user, item.uid, "cancel");
        // Only "100" counts as success. A missing key or any other value, "300" included, takes
        // the failure path.
        if (friendRequest.containsKey("result") && ((String) friendRequest.get("result")).equals("100")) {
            this.friends.runOnUiThread(new FriendRequestCancelSuccessUpdater(this, this.position));
        } else {
            this.friends.runOnUiThread(new FriendRequestCancelFailureUpdater(this, this.position));
        }

    }
}
