/*
 * Fetches a page of other-friends from the friend web service for the current user. It appends the
 * new users to the current user's shared friends-of-other list, then posts either the activity's
 * refreshListsTask or an empty-footer update to the UI thread. requestsRefreshing is set at the
 * start, and this loader does not clear it.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class OtherFriendsLoader implements Runnable {
    final ActivityFriendsEx activity;

    OtherFriendsLoader(ActivityFriendsEx activity) {
        this.activity = activity;
    }

    public void run() {
        activity.requestsRefreshing = true;
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        RosemaryWSFriend friend = new RosemaryWSFriend();
        // The fourth argument is the number of friends-of-other already held, so it grows with
        // each page appended below. For example, 20 held users pass 20.
        HashMap hash = friend.friendList(currentUser, currentUser.uid, activity.numOfLoad, currentUser.getFriendsManager().getFriendsOfOther().size(), "other_friends");

        ArrayList frineds = (ArrayList)hash.get("friends");
        for (int i=0; i<frineds.size(); i++) {
            // Only users tagged other_friends who are not already friends of the current user are
            // appended. Every other user in the response is dropped.
            if (((User)frineds.get(i)).friendtype.equals("other_friends") && !currentUser.getFriendsManager().isFriend(((User)frineds.get(i)).uid))
                currentUser.getFriendsManager().getFriendsOfOther().add((User)frineds.get(i));
        }
        // The empty check uses the raw response size. A page whose users were all filtered out
        // still posts refreshListsTask rather than the empty footer.
        if(frineds.size() == 0) {
            activity.runOnUiThread(new OtherFriendsEmptyUpdater(this));
        } else {
            activity.runOnUiThread(activity.refreshListsTask);
        }
    }
}
