/*
 * Sends a friend request to the user at one row of the device search screen, using that user's
 * requestfrom value as the request source. It then posts a success or failure task to the UI
 * thread based on the service's "result" value.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class SendFriendRequestTask implements Runnable {
    final ActivitySearchFriendsDevice activity;
    private final Integer position;
    private final CurrentUser currentUser;

    SendFriendRequestTask(ActivitySearchFriendsDevice _activity,
            Integer _position, CurrentUser _currentUser) {
        activity = _activity;
        position = _position;
        currentUser = _currentUser;
    }

    public void run() {

        // FOR FRIEND_REQUEST
        User user = activity.requestAdapter.getItem(position);
        HashMap<String, String> res = new RosemaryWSFriend()
                .friendRequest(currentUser, user.uid,
                        RosemaryType.RequestFrom.getEnum(user.requestfrom));

        // "100" posts the success task. "300" posts nothing, so the row keeps its current state. A
        // missing result or any other value posts the failure task.
        if (res.containsKey("result") && res.get("result").equals("100"))
            activity.runOnUiThread(new FriendRequestSuccessTask(this,
                    position));
        else if (res.containsKey("result") && res.get("result").equals("300"))
            ;
        else
            activity.runOnUiThread(new FriendRequestFailureTask(this,
                    position));
    }
}
