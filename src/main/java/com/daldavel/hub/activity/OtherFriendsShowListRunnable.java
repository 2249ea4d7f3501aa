package com.daldavel.hub.activity;

class OtherFriendsShowListRunnable implements Runnable {
            final OtherFriendsLoader2 parent;
            OtherFriendsShowListRunnable(OtherFriendsLoader2 p) {
                this.parent = p;
            }
            public void run() {
                try {
                    parent.activity.footerView.setDisplayedChild(1);
                } catch (NullPointerException e) {
                    // invalid access
                    parent.activity.finish();
                }
            }
        }
