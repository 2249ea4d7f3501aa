package com.daldavel.hub.activity;

/**
         * Notifies the games adapter that its data has changed.
         */
        class FriendsInfoGameNotifyRunnable implements Runnable {
            final FriendsInfoGameLoader parent;
            FriendsInfoGameNotifyRunnable(FriendsInfoGameLoader p) {
                this.parent = p;
            }
            public void run() {
                try {
                    // This runs through onReadyToNextDataLoading. A null activity or adapter is
                    // ignored instead of throwing.
                    parent.activity.gamesAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    // invalid access
                }
            }
        }
