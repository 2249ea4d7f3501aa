/*
 * Loads the next page of game friends for ActivityFriendsEx in the background. It asks for
 * numOfLoad users, starting at the number already loaded, and keeps only game friends the manager
 * doesn't know yet. On the UI thread it appends them and runs refreshGameFriendsTask, or shows the
 * empty footer if the server returned nobody.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class GameFriendsPageLoader implements Runnable {
    final ActivityFriendsEx friendsEx;

    GameFriendsPageLoader(ActivityFriendsEx friendsEx) {
        this.friendsEx = friendsEx;
    }

    public void run() {
        // Marks on the activity that a load is in progress before the network call starts.
        this.friendsEx.friendsRefreshing = true;
        final CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        // the next page starts after the game friends already loaded
        int offset = currentUser.getFriendsManager().getFriendsOfGame().size();
        HashMap friendList = (new RosemaryWSFriend()).friendList(
                currentUser,
                currentUser.uid,
                this.friendsEx.numOfLoad,
                offset,
                "game_friends"
        );
        ArrayList friends = (ArrayList) friendList.get("friends");
        final ArrayList<User> page = new ArrayList<User>();

        for (int i = 0; i < friends.size(); i++) {
            // Known uids are skipped, so if 10 users return and 2 are already friends, 8 are
            // appended.
            if (((User) friends.get(i)).friendtype.equals("game_friends") &&
                    !currentUser.getFriendsManager().isFriend(((User) friends.get(i)).uid)) {
                page.add((User) friends.get(i));
            }
        }

        // The empty test uses the raw server list, not page. A page where every user was filtered
        // out still takes the else branch, appends nothing and refreshes.
        if (friends.size() == 0) {
            this.friendsEx.runOnUiThread(new GameFriendsEmptyHandler(this));
        } else {
            // the list the adapter shows changes on the UI thread only, right before it is told
            this.friendsEx.runOnUiThread(new Runnable() {
                public void run() {
                    currentUser.getFriendsManager().getFriendsOfGame().addAll(page);
                    // The refresh task runs right away on this UI-thread call, after the list has
                    // grown.
                    friendsEx.refreshGameFriendsTask.run();
                }
            });
        }

    }
}
