/*
 * Loads the profile user's friends one page at a time, as the delegate of a scroll-driven
 * dynamic-loading list. onDataLoadingAndReturnIsMoreData calls RosemaryWSFriend.friendList and
 * reads the returned map. It then posts either one FriendsInfoFriendAddRunnable per friend or
 * FriendsInfoNoFriendsRunnable when both counts sum to zero. Its return value tells the caller
 * whether more pages may follow. onReadyToNextDataLoading then posts the adapter redraw.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

/**
     * This is the friends list loader.
     * 
     * It loads the user's friends from the Hub server page by page
     * and adds them to the friends list.
     */
    class FriendsInfoFriendLoader implements OnScrollListenerForListViewDelegate {

        final ActivityFriendsInfoProfileEx activity;
        
        FriendsInfoFriendLoader(ActivityFriendsInfoProfileEx a) {
            this.activity = a;
        }
        
        @Override
        public void onDataLoadEnd() {
            
        }

        @Override
        public boolean onDataLoadingAndReturnIsMoreData() {
            boolean bReload = false;
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            RosemaryWSFriend wsfriend = new RosemaryWSFriend();
            // The current adapter size is the offset. For example, with loadCount 10 and 20
            // friends listed, it passes 10 and 20. "all" asks for both friend types.
            HashMap<String, Object> result = wsfriend.friendList(currentUser, activity.user.uid, activity.loadCount, activity.friendsAdapter.listData.size(), "all");
            // If either count key is missing, nothing is posted and false is returned.
            if (result.containsKey("game_friends_count") && result.containsKey("other_friends_count")) {
                // Counts arrive as strings. Non-numeric text makes Integer.valueOf throw
                // NumberFormatException.
                int iGameFriendsCount = Integer.valueOf((String)result.get("game_friends_count"));
                int iOtherFriendsCount = Integer.valueOf((String)result.get("other_friends_count"));
                // For example, 0 game friends plus 0 other friends shows the empty-list footer and
                // returns false.
                if (iGameFriendsCount + iOtherFriendsCount <= 0) {
                    // you have no friends
                    CSHubInternal.log("mj", "친구가 없습니다.");
                    activity.runOnUiThread(new FriendsInfoNoFriendsRunnable(this));
                } else {
                    // you have some friends
                    ArrayList<User> aUser = (ArrayList<User>) result.get("friends");
                    if (aUser.size() > 0) {
                        for (int i = 0; i < aUser.size(); i++) {
                            if (activity.friendsAdapter != null) {
                                activity.runOnUiThread(new FriendsInfoFriendAddRunnable(this, aUser, i));
                            }
                        }
                        // More data is reported only when this page held at least one friend. An
                        // empty page ends loading even when the counts are positive.
                        bReload = true;
                    }
                }
            }

            return bReload;
        }

        @Override
        public void onReadyToNextDataLoading() {
            // Posts the redraw so the rows appended by FriendsInfoFriendAddRunnable become
            // visible.
            activity.runOnUiThread(new FriendsInfoFriendNotifyRunnable(this));
        }

    }
