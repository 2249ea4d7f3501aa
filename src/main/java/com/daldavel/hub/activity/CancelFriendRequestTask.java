/*
 * Sends a "cancel" friend-request action for the user at one row of the device search screen's
 * request adapter. It then posts a success or failure task to the UI thread, depending on the
 * "result" value the friend service returns.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class CancelFriendRequestTask implements Runnable {
    final ActivitySearchFriendsDevice activity;
    private final Integer position;
    private final CurrentUser currentUser;

    CancelFriendRequestTask(ActivitySearchFriendsDevice _activity,
            Integer _position, CurrentUser _currentUser) {
        activity = _activity;
        position = _position;
        currentUser = _currentUser;
    }

    /**
     * The row's user is read by position before the service call, so the position must still point
     * at the same user. Every follow-up change to the row goes through runOnUiThread.
     */
    public void run() {
        // CANCEL REQUEST
        User user = activity.requestAdapter.getItem(position);
        HashMap<String, String> res = new RosemaryWSFriend()
                .friendRequestAction(currentUser, user.uid, "cancel");
        // Only a "result" entry equal to "100" counts as success; a missing key or any other value
        // takes the failure path.
        if (res.containsKey("result") && res.get("result").equals("100"))
            activity.runOnUiThread(new CancelRequestSuccessTask(this, position));
        else
            activity.runOnUiThread(new CancelRequestFailureTask(this, position));
    }
}
