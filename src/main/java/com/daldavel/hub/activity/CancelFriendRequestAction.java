/*
 * Cancels a pending friend request for one row of the hub friend search list away from the UI
 * thread, then posts the row's new state back to the UI thread. The server result decides which of
 * two state runnables runs.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class CancelFriendRequestAction implements Runnable {
    private final Integer position;
    private final CurrentUser user;
    final ActivitySearchFriendsHub hub;
    
    CancelFriendRequestAction(ActivitySearchFriendsHub hub, Integer position, CurrentUser user) {
        this.hub = hub;
        this.position = position;
        this.user = user;
    }
    
    public void run() {
        // The row is looked up only when run() executes, so the adapter must still hold this
        // position at that moment.
        final User target = this.hub.adapter.getItem(this.position);
        RosemaryWSFriend rosemaryWSFriend = new RosemaryWSFriend();
        final HashMap<String, String> resultMap = rosemaryWSFriend.friendRequestAction(this.user, target.uid, "cancel");
        if (resultMap.containsKey("result") 
                && resultMap.get("result").equals("100")) {
            this.hub.runOnUiThread(new CancelFriendRequestSuccessState(this, this.position));
        } else {
            this.hub.runOnUiThread(new CancelFriendRequestFailState(this, this.position));
        }
    }
}
