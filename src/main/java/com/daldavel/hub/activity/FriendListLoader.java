/*
 * Fetches the first page of friends of both types for the current user in the background. It
 * appends each friend to the matching friends-manager list and grows that list view by one row. It
 * then posts the server totals to FriendListUiUpdater on the UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class FriendListLoader implements Runnable {
    final ActivityFriends friends;

    FriendListLoader(ActivityFriends friends) {
        this.friends = friends;
    }

    public void run() {
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        // Offset 0 asks for the first page, numOfLoad is the page size, and "both" returns game
        // and other friends in one list.
        HashMap friendList = (new RosemaryWSFriend()).friendList(currentUser, currentUser.uid, ActivityFriends.numOfLoad, 0, "both");
        // The totals arrive as strings and a missing key counts as 0. They are server totals, not
        // the size of this page; a non-numeric value throws NumberFormatException.
        int game_friends_count = friendList.get("game_friends_count") == null ? 0 : Integer.valueOf((String) friendList.get("game_friends_count"));
        int other_friends_count = friendList.get("other_friends_count") == null ? 0 : Integer.valueOf((String) friendList.get("other_friends_count"));
        ArrayList list = (ArrayList) friendList.get("friends");
        for (int i = 0; i < list.size(); i++) {
            // A friendtype other than these two is dropped and adds no height. For example, 2 game
            // and 1 other friend add 2 rows and 1 row.
            if (((User) list.get(i)).friendtype.equals("game_friends")) {
                currentUser.getFriendsManager().getFriendsOfGame().add((User) list.get(i));
                friends.gameFriendsListView.getLayoutParams().height += ActivityFriends.rowHeight;
            } else if (((User) list.get(i)).friendtype.equals("other_friends")) {
                currentUser.getFriendsManager().getFriendsOfOther().add((User) list.get(i));
                friends.otherFriendsListView.getLayoutParams().height += ActivityFriends.rowHeight;
            }
        }

        friends.runOnUiThread(new FriendListUiUpdater(this, game_friends_count, other_friends_count));
    }
}
