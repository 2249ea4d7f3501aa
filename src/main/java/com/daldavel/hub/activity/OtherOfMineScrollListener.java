package com.daldavel.hub.activity;

import android.widget.AbsListView;

/***
     * Watches the scroll event. If you have to download more data, start the loader thread.
     */
    class OtherOfMineScrollListener implements AbsListView.OnScrollListener {
        
        final ActivityFriendsOtherOfMine activity;
        
        OtherOfMineScrollListener(ActivityFriendsOtherOfMine a) {
            this.activity = a;
        }
        public void onScrollStateChanged(AbsListView v, int s) {}
        /**
         * f is the first visible item, c the visible count, t the total. If the whole list fits,
         * as in 0 + 8 == 8, a load starts at once.
         */
        public void onScroll(AbsListView v, int f, int c, int t) {
            
            // If the last visible item is at the last position of the list
            if (f + c == t) {
                // we have to get data from Hub server
                
                // if the activity is not loading, start loader thread now.
                if (!activity.loading) {
                    synchronized (activity.refreshTask) {
                        activity.loading = true;
                        Thread thread = new Thread(activity.refreshTask);
                        thread.start();
                    }
                }
            }
        }
    }
