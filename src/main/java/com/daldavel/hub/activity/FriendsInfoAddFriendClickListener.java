/*
 * Sends a friend request for the profile user shown by the activity when the add-friend button is
 * clicked.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.api.async.AsyncFriendRequest;
import com.daldavel.hub.internal.CSHubInternal;

/**
     * This is a listener that listens for click events adding friend button.
     */
    class FriendsInfoAddFriendClickListener implements View.OnClickListener {
        
        final ActivityFriendsInfoProfileEx activity;
        
        FriendsInfoAddFriendClickListener(ActivityFriendsInfoProfileEx a) {
            this.activity = a;
        }
        public void onClick(View v) {
            // Child 0 stays visible while the request runs. The callback later moves the flipper
            // to child 2 on success or back to child 1 on failure.
            activity.buttonFlipper.setDisplayedChild(0);
            
            CSHubInternal.getInstance().getCurrentUser().getFriendsManager();
            AsyncFriendRequest rosemary = new AsyncFriendRequest(activity, new FriendsInfoAddFriendCallback(this));
            // Sent as the current user, targeting the profile's activity.user.uid.
            rosemary.request(CSHubInternal.getInstance().getCurrentUser(), activity.user.uid);
        }
    }
