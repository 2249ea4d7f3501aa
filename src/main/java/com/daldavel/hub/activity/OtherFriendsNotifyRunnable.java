package com.daldavel.hub.activity;

/**
     * Notifies the friend adapter that its data has changed.
     */
    class OtherFriendsNotifyRunnable implements Runnable {
        
        final ActivityFriendsOtherOfMine activity;
        
        OtherFriendsNotifyRunnable(ActivityFriendsOtherOfMine a) {
            this.activity = a;
        }
        
        public void run() {
            // Unlike the refresh runnable, this neither clears loading nor catches a null adapter.
            activity.friendAdapter.notifyDataSetChanged();
        }
    }
