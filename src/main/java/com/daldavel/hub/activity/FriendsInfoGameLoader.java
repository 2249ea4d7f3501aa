/*
 * Loads the profile user's games one page at a time, as the delegate of a scroll-driven
 * dynamic-loading list. onDataLoadingAndReturnIsMoreData calls RosemaryWSGame.userGameList with
 * the page size and the number of games already listed. It posts one FriendsInfoGameAddRunnable
 * per game, or FriendsInfoNoGamesRunnable when the count is zero or less, and returns whether this
 * page was non-empty. onReadyToNextDataLoading posts the redraw.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSGame;

import java.util.ArrayList;
import java.util.HashMap;

/**
     * This is the game loader.
     * 
     * It loads the user's games from the Hub server page by page
     * and adds them to the games list.
     */
    class FriendsInfoGameLoader implements OnScrollListenerForListViewDelegate {

        final ActivityFriendsInfoProfileEx activity;
        
        FriendsInfoGameLoader(ActivityFriendsInfoProfileEx a) {
            this.activity = a;
        }
        
        @Override
        public void onDataLoadEnd() {
            
        }

        @Override
        public boolean onDataLoadingAndReturnIsMoreData() {
            // Never exceeds 1; it serves as a flag for a non-empty page.
            int reloadCount = 0;
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            
            RosemaryWSGame wsgame = new RosemaryWSGame();
            // For example, with loadCount 10 and 30 games listed, it passes 10 and 30.
            HashMap<String, Object> result = wsgame.userGameList(
                    currentUser, activity.user.uid, 
                    activity.loadCount, activity.gamesAdapter.listData.size());
     
            
            // A result without "count" posts nothing and returns false.
            if (result.containsKey("count")) {
                // The count is a string, so non-numeric text throws NumberFormatException. Zero or
                // below shows the no-games footer.
                if (Integer.valueOf((String)result.get("count")) <= 0) {
                    CSHubInternal.log("mj", "게임이 없습니다.");
                    activity.runOnUiThread(new FriendsInfoNoGamesRunnable(this));
                } else {
                    ArrayList<GameItem> aGame = (ArrayList<GameItem>) result.get("games");

                    if (aGame.size() != 0) {
                        // add games to listview
                        for(int i=0 ; i<aGame.size() ; i++) {
                            if (activity.gamesAdapter != null) {
                                activity.runOnUiThread(new FriendsInfoGameAddRunnable(this, aGame, i));
                            }
                        }
                        // A positive count with an empty games list leaves this at 0, so false is
                        // returned and loading stops.
                        reloadCount++;
                    }

                }
            }
            
            if (reloadCount != 0) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onReadyToNextDataLoading() {
            // Posts the redraw so the appended games appear.
            activity.runOnUiThread(new FriendsInfoGameNotifyRunnable(this));
        }

    }
