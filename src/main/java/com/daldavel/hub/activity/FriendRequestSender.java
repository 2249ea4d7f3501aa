/*
 * Sends, in the background, a friend request to the user at position in the request-to-you
 * adapter. It passes the user's request origin, mapped through RosemaryType.RequestFrom.getEnum.
 * It then posts one of three UI updaters based on the result code.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class FriendRequestSender implements Runnable {
    final ActivityFriends friends;
    private final Integer position;
    private final CurrentUser user;

    FriendRequestSender(ActivityFriends friends, Integer position, CurrentUser user) {
        this.friends = friends;
        this.position = position;
        this.user = user;
    }

    public void run() {
        // position is unboxed here, so a null position throws NullPointerException.
        User item = friends.hub_lv_friend_request_to_you_adapter.getItem(position);
        HashMap result = (new RosemaryWSFriend()).friendRequest(user, item.uid, RosemaryType.RequestFrom.getEnum(item.requestfrom));
        // A result of "100" sends the row to the cancel state through FriendRequestSuccessUpdater.
        if (result.containsKey("result") && ((String) result.get("result")).equals("100")) {
            friends.runOnUiThread(new FriendRequestSuccessUpdater(this, position));
        } else if (result.containsKey("result") && ((String) result.get("result")).equals("300")) {
            // On "300" the user goes to the top of the game adapter on this thread;
            // FriendAddedUpdater then marks the row and notifies the adapter.
            friends.hub_lv_friend_game_adapter.add(0, item);
            friends.runOnUiThread(new FriendAddedUpdater(this, position));
        } else {
            // Every other case lands here, a missing result key included.
            friends.runOnUiThread(new FriendRequestFailureUpdater(this, position));
        }

    }
}
