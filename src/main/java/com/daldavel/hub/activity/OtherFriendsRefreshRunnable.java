package com.daldavel.hub.activity;

/**
     * Refreshes the friend list and marks loading as finished.
     */
    class OtherFriendsRefreshRunnable implements Runnable {
        
        final ActivityFriendsOtherOfMine activity;
        
        OtherFriendsRefreshRunnable(ActivityFriendsOtherOfMine a) {
            this.activity = a;
        }
        
        public void run() {
            // Clearing loading allows the next load. If the adapter is null, the activity closes
            // instead and loading stays set.
            try {
                activity.friendAdapter.notifyDataSetChanged();
                activity.loading = false; // loading is finished
            } catch (NullPointerException e) {
                // invalid access
                activity.finish();
            }
        }
    }
