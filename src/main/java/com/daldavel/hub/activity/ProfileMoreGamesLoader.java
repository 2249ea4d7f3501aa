/*
 * Runs on a background thread and loads a page of games for activity.userId from the game web
 * service. The games are appended to the adapter's listData on the UI thread, and then the
 * activity's updateRunnable is posted. An empty page posts the empty-view update instead and
 * leaves loadingMore set, so scrolling starts no more loads.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSGame;

import java.util.ArrayList;
import java.util.HashMap;

class ProfileMoreGamesLoader implements Runnable {
    final ActivityFriendsInfoProfileMoreGames activity;

    ProfileMoreGamesLoader(ActivityFriendsInfoProfileMoreGames activity) {
        this.activity = activity;
    }

    public void run() {
        try{
            // The lock on listData covers only the request and the posting of tasks. The append
            // runs later on the UI thread, outside this lock.
            synchronized(activity.gamesAdapter.listData){
                activity.loadingMore = true;
                CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
                RosemaryWSGame gametool = new RosemaryWSGame();
                // Asks for 10 games, with the number of games already in listData as the fourth
                // argument. For example, after one page of 10 that argument is 10.
                HashMap result = gametool.userGameList(currentUser, activity.userId, 10, activity.gamesAdapter.listData.size());

                final ArrayList friendGames = (ArrayList)result.get("games");
                if(friendGames.size() == 0) {
                    activity.runOnUiThread(new ProfileMoreGamesEmptyUpdater(this));
                    return;
                }
                else
                {
                    try{
                        // The append is posted before updateRunnable, so the UI thread adds the
                        // games first, since runOnUiThread calls from one thread run in the order
                        // they were posted.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                for (int i=0; i<friendGames.size(); i++) {
                                    activity.gamesAdapter.listData.add((GameItem)friendGames.get(i));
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
            // A NullPointerException in the request or in reading the result clears loadingMore,
            // so a later scroll to the end can try again.
            activity.loadingMore = false;
        }
        
    }
}
