/*
 * Runs on a background thread and loads a page of friends of activity.userId from the friend web
 * service. The users are appended to the adapter's listData on the UI thread, and then the
 * activity's updateRunnable is posted. An empty page posts the empty-view update instead and
 * leaves loadingMore set, so scrolling starts no more loads. A NullPointerException thrown in the
 * outer block is swallowed.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class ProfileMoreFriendsLoader implements Runnable {
    final ActivityFriendsInfoProfileMoreFriends activity;

    ProfileMoreFriendsLoader(ActivityFriendsInfoProfileMoreFriends activity) {
        this.activity = activity;
    }

    public void run() {
        try{
            // The lock on listData covers only the request and the posting of tasks. The append
            // itself runs later on the UI thread, outside this lock.
            synchronized(activity.friendsAdapter.listData){
                activity.loadingMore = true;
                CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
                RosemaryWSFriend friend = new RosemaryWSFriend();
                // Asks for 10 users, with the number of entries already in listData as the fourth
                // argument. For example, after two pages of 10 that argument is 20.
                HashMap hash = friend.friendList(currentUser, activity.userId, 10, activity.friendsAdapter.listData.size(), "all");

                final ArrayList frineds = (ArrayList)hash.get("friends");
                if(frineds.size() == 0) {
                    activity.runOnUiThread(new ProfileMoreFriendsEmptyUpdater(this));
                    return;
                }
                else
                {
                    try{
                        // The append is posted rather than done here, so listData changes on the
                        // UI thread. It is posted before updateRunnable, so the UI thread runs it
                        // first, as runOnUiThread calls from one background thread run in the
                        // order they were posted.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                for (int i=0; i<frineds.size(); i++) {
                                    activity.friendsAdapter.listData.add((User)frineds.get(i));
                                }
                            }
                        });
                        activity.runOnUiThread(activity.updateRunnable);
                    }catch(NullPointerException e){
                        activity.finish();
                    }
                }
            }
        }catch(NullPointerException e){
            
        }
        
    }
}
