package com.daldavel.hub.activity;

import android.widget.AbsListView;

/**
     * Activity watches the scroll event.
     * If it has to get data, this will start loader thread.
     */
    class MoreGamesScrollListener implements AbsListView.OnScrollListener {
        
        final ActivityFriendsInfoProfileMoreGames activity;
        
        MoreGamesScrollListener(ActivityFriendsInfoProfileMoreGames a) {
            this.activity = a;
        }
        public void onScrollStateChanged(AbsListView v, int s) {}
        public void onScroll(AbsListView v, int f, int c, int t) {
            
            // If the last visible item is at the last position of the list
            if (f + c == t) {
                // we have to get data from Hub server
                
                // if the activity is not loading, start loader thread now.
                if (!activity.loadingMore) {
                    // This listener never clears loadingMore. No further load starts until it is
                    // reset elsewhere.
                    synchronized (activity.loadMoreRunnable) {
                        activity.loadingMore = true;
                        Thread thread = new Thread(activity.loadMoreRunnable);
                        thread.start();
                    }
                }
            }
        }
    }
