/*
 * Puts the friends screen in its loading layout. The title becomes visible, the radio group and
 * search button become invisible but keep their space, and the flipper shows child 0.
 */
package com.daldavel.hub.activity;

import android.view.View;

class LoadingViewShower implements Runnable {
    final ActivityFriends friends;

    LoadingViewShower(ActivityFriends friends) {
        this.friends = friends;
    }

    public void run() {
        this.friends.navigationTitleView.setVisibility(View.VISIBLE);
        this.friends.friendTypeGroup.setVisibility(View.INVISIBLE);
        this.friends.searchFriendsButton.setVisibility(View.INVISIBLE);
        this.friends.friendTypeFlipper.setDisplayedChild(0);
    }
}
