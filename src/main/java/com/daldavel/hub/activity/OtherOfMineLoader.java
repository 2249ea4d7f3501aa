package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

/**
     * Loads more other friends from the server.
     */
    class OtherOfMineLoader implements Runnable {

        final ActivityFriendsOtherOfMine activity;

        OtherOfMineLoader(ActivityFriendsOtherOfMine a) {
            this.activity = a;
        }

        public void run() {
            
            // Set again here as well, so a loader started some other way still blocks new ones.
            activity.loading = true; // prevent duplicated loader thread
            
            // get the next page of other friends from the server.
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            HashMap<String, Object> result;
            // The number of other friends already held locally is passed after pageSize. For
            // example, with 40 held, the request follows on from those 40.
            result = new RosemaryWSFriend().friendList(currentUser, currentUser.uid, activity.pageSize, currentUser.getFriendsManager().getFriendsOfOther().size(), "other_friends");
            // The result must hold a "friends" list. Without it aUser is null and the loop throws.
            ArrayList<User> aUser = (ArrayList<User>)result.get("friends");
            // add the new other friends to the local manager.
            for (int i = 0; i < aUser.size(); i++) {
                // Keeps only "other_friends" entries the manager does not already list as friends,
                // so repeats are skipped. A null friendtype throws.
                if (!aUser.get(i).friendtype.equals("game_friends")) {
                    if (aUser.get(i).friendtype.equals("other_friends")) {
                        if (!currentUser.getFriendsManager().isFriend(aUser.get(i).uid)) {
                            currentUser.getFriendsManager().getFriendsOfOther().add(aUser.get(i));
                        }
                    }
                }
            }
            // An empty page marks the end of the list. Any other page refreshes the list view
            // through scrollTask.
            if (aUser.size() == 0) {
                // Friend List is End. stop footer view
                activity.runOnUiThread(new OtherFriendsShowListRunnable(this));
            } else {
                // start refreshing listview.
                activity.runOnUiThread(activity.scrollTask);
            }
        }

    }
