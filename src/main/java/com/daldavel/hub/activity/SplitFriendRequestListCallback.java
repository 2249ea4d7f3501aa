/*
 * Receives the full friend-request list from the async call and sorts it into the two request
 * lists of the friends manager by status. It then posts FriendRequestListUiUpdater so the UI
 * thread binds and sizes both lists.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestList;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

class SplitFriendRequestListCallback implements AsyncDelegateFriendRequestList {
    final ActivityFriends friends;
    private final CurrentUser user;

    SplitFriendRequestListCallback(ActivityFriends friends, CurrentUser user) {
        this.friends = friends;

        this.user = user;
    }

    /**
     * A failure posts nothing, so the lists and any open progress dialog are left as they are.
     */
    public void onFail(Object object, String errorCode, String errorString) {
    }

    public void onSuccess(ArrayList<User> friends) {
        // Both lists are cleared first, so a repeated success replaces their content instead of
        // adding duplicates.
        this.user.getFriendsManager().getFriendsOfRequestToMe().clear();
        this.user.getFriendsManager().getFriendsOfRequestToYou().clear();

        for (int i = 0; i < friends.size(); i++) {
            User user;
            // "requested" goes to request-to-me and "request" to request-to-you, and other
            // statuses are dropped. For example, [requested, request, accepted] adds one user to
            // each list; a null status throws NullPointerException.
            if (friends.get(i).status.equals("requested")) {
                user = friends.get(i);
                this.user.getFriendsManager().getFriendsOfRequestToMe().add(user);
            } else if (friends.get(i).status.equals("request")) {
                user = friends.get(i);
                this.user.getFriendsManager().getFriendsOfRequestToYou().add(user);
            }
        }

        this.friends.runOnUiThread(new FriendRequestListUiUpdater(this));
    }
}
