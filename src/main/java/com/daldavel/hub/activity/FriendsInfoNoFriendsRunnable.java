/*
 * Adds a "no friends" message below the friends list and fades it in. It is posted when
 * FriendsInfoFriendLoader sees a zero friend total.
 */
package com.daldavel.hub.activity;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;

class FriendsInfoNoFriendsRunnable implements Runnable {
            final FriendsInfoFriendLoader parent;
            FriendsInfoNoFriendsRunnable(FriendsInfoFriendLoader p) {
                this.parent = p;
            }
            public void run() {
                // Any null reference along the way is caught, and the message is then simply not
                // shown.
                try {
                    TextView extraTextView = parent.activity.createHeaderView(parent.activity, parent.activity.getString(Resource.R("R.string.HUB_MYINFO_FRIENDS_LIST_NO_EXIST")));
                    parent.activity.friendsListView.addFooterView(extraTextView);
                    // Fades from fully transparent to opaque over 500 ms. Fill-after keeps the
                    // text opaque once the animation ends instead of snapping back.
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
