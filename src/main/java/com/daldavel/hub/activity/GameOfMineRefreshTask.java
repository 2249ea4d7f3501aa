/*
 * Loads one more page of the current user's game friends off the UI thread and appends new ones to
 * the friends manager's game-friend list. It flags the activity as loading, then hands the UI
 * update to the activity's resume task, or to GameFriendsEmptyUpdater when the server returns no
 * entries.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class GameOfMineRefreshTask implements Runnable {
    final ActivityFriendsGameOfMine activity;

    GameOfMineRefreshTask(ActivityFriendsGameOfMine activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loading = true;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        RosemaryWSFriend friend = new RosemaryWSFriend();
        HashMap hash = friend.friendList(currentUser, currentUser.uid, activity.numOfLoad, currentUser.getFriendsManager().getFriendsOfGame().size(), "game_friends");

        ArrayList frineds = (ArrayList)hash.get("friends");
        for (int i=0; i<frineds.size(); i++) {
            // Only entries of type game_friends that the manager does not already count as friends
            // are added.
            if (((User)frineds.get(i)).friendtype.equals("game_friends") && !currentUser.getFriendsManager().isFriend(((User)frineds.get(i)).uid))
                currentUser.getFriendsManager().getFriendsOfGame().add((User)frineds.get(i));
        }
        if(frineds.size() == 0) {
            activity.runOnUiThread(new GameFriendsEmptyUpdater(this));
        } else {
            activity.runOnUiThread(activity.resumeTask);
        }
    }
}
