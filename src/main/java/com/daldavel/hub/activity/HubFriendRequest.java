/*
 * Sends a friend request for one row of the hub friend search list away from the UI thread and
 * posts the row's new state back to the UI thread. The result code picks one of three outcomes,
 * and one of them also changes the current user's friends-of-game list.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class HubFriendRequest implements Runnable {
    private final Integer position;
    private final CurrentUser user;
    final ActivitySearchFriendsHub hub;
    
    HubFriendRequest(ActivitySearchFriendsHub hub, Integer position, CurrentUser user) {
        this.hub = hub;
        this.position = position;
        this.user = user;
    }
    
    public void run() {
        final User target = this.hub.adapter.getItem(this.position);
        RosemaryWSFriend rosemaryWSFriend = new RosemaryWSFriend();
        final HashMap<String, String> resultMap = rosemaryWSFriend.friendRequest(this.user, target.uid, 
                RosemaryType.RequestFrom.getEnum(target.requestfrom));
        if (resultMap.containsKey("result") 
                && resultMap.get("result").equals("100")) {
            // A "100" result shows the row in STATE_CANCEL.
            this.hub.runOnUiThread(new HubFriendRequestCancelState(this, this.position));
        } else if (resultMap.containsKey("result") 
                && resultMap.get("result").equals("300")) {
            // A "300" result inserts the target at the front of the current user's friends-of-game
            // list and then shows the row as added.
            final CSHubInternal csHubInternal = CSHubInternal.getInstance();
            csHubInternal.getCurrentUser().getFriendsManager().getFriendsOfGame().add(0, target);
            this.hub.runOnUiThread(new HubFriendRequestAddedState(this, this.position));
        } else {
            // A missing result or any other value returns the row to STATE_REQUEST.
            this.hub.runOnUiThread(new HubFriendRequestRequestState(this, this.position));
        }
    }
}
