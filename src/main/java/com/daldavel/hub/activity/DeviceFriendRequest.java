/*
 * Sends a friend request for one row of the device friend search list and shows the server's
 * answer on that row through the UI thread. The target's requestfrom value is turned into a
 * RosemaryType.RequestFrom and sent with the request.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class DeviceFriendRequest implements Runnable {

    final ActivitySearchFriendsDeviceEx activity;

    private final Integer position;
    private final CurrentUser user;

    DeviceFriendRequest(ActivitySearchFriendsDeviceEx activity, Integer position, CurrentUser user) {
        this.activity = activity;
        this.position = position;
        this.user = user;
    }

    public void run() {
        final User target = activity.adapter.getItem(this.position);
        RosemaryWSFriend rosemaryWSFriend = new RosemaryWSFriend();
        final HashMap<String, String> resultMap = rosemaryWSFriend.friendRequest(this.user, target.uid,
                RosemaryType.RequestFrom.getEnum(target.requestfrom));
        // A "100" result moves the row to STATE_CANCEL. A missing result, or any value other than
        // "100" and "300", reverts the row through FriendRequestFailRevert.
        if (resultMap.containsKey("result") 
                && resultMap.get("result").equals("100")) {
            activity.runOnUiThread(new DeviceFriendRequestCancelUi(this, this.position));
        } else if (!resultMap.containsKey("result") 
                || !resultMap.get("result").equals("300")) {
            // A "300" result leaves the row unchanged
            activity.runOnUiThread(new FriendRequestFailRevert(this, this.position));
        }
    }
}
