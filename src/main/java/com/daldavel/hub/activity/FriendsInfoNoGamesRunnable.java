/*
 * Adds a "no games" message below the games list and fades it in. It is posted when
 * FriendsInfoGameLoader reads a count of zero or less.
 */
package com.daldavel.hub.activity;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;

class FriendsInfoNoGamesRunnable implements Runnable {
            final FriendsInfoGameLoader parent;
            FriendsInfoNoGamesRunnable(FriendsInfoGameLoader p) {
                this.parent = p;
            }
            public void run() {
                // A null activity, list view or text view is caught here and the message is
                // skipped.
                try {
                    TextView extraTextView = parent.activity.createHeaderView(parent.activity, parent.activity.getString(Resource.R("R.string.HUB_MYINFO_GAMES_LIST_NO_EXIST")));
                    parent.activity.gamesListView.addFooterView(extraTextView);
                    // A 500 ms fade from transparent to opaque. Fill-after holds the final opaque
                    // state after the animation finishes.
                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(500);
                    alpha.setFillEnabled(true);
                    alpha.setFillAfter(true);
                    extraTextView.startAnimation(alpha);
                } catch (NullPointerException e) {
                    // invalid access
                }
            }
        }
