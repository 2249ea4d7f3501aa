/*
 * Background job that sends a deny action for one incoming friend request and passes the outcome
 * back to the UI thread. It reads the target user from the request adapter by position, sends that
 * user's uid with the action "deny" through the friend web service, and then posts
 * DenyFailureUpdater or DenySuccessUpdater carrying the same position.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class DenyFriendRequestTask implements Runnable {
    final ActivityFriends activity;
    private final Integer position;
    private final CurrentUser user;

    DenyFriendRequestTask(ActivityFriends activity, Integer position, CurrentUser user) {
        this.activity = activity;
        this.position = position;
        this.user = user;
    }

    @Override 
    public void run() {
        // The adapter is read from this worker thread, so the position must still point at the
        // same row when the task runs.
        User targetUser = this.activity.hub_lv_friend_request_to_me_adapter.getItem(this.position.intValue());
        HashMap<String, String> responses = new RosemaryWSFriend().friendRequestAction(this.user, targetUser.uid, "deny");
        // Only a response map holding result "100" counts as success; a missing key or any other
        // value takes the failure path.
        if (!responses.containsKey("result") || !responses.get("result").equals("100")) {
            this.activity.runOnUiThread(new DenyFailureUpdater(this, this.position));
        } else {
            this.activity.runOnUiThread(new DenySuccessUpdater(this, this.position));
        }
    }
}
