/*
 * Switches the activity's footerView to child 1 once OtherOfMineLoader gets an empty page. If a
 * reference is null, the activity is finished instead.
 */
package com.daldavel.hub.activity;

class OtherFriendsShowListRunnable implements Runnable {
            final OtherOfMineLoader parent;
            OtherFriendsShowListRunnable(OtherOfMineLoader p) {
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
