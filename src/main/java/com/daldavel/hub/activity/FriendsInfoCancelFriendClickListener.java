package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.async.AsyncFriendRequestAction;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

/**
     * This is a listener that listens for click events on the cancel friend button.
     */
    class FriendsInfoCancelFriendClickListener implements View.OnClickListener {
        
        final ActivityFriendsInfoProfileEx activity;
        
        FriendsInfoCancelFriendClickListener(ActivityFriendsInfoProfileEx a) {
            this.activity = a;
        }
        /**
         * This sends Remove or Cancel for the shown user, depending on friend status at click
         * time. The callback handles the result.
         */
        public void onClick(View v) {
            // show loading spinner on the first child view of flipper.
            activity.buttonFlipper.setDisplayedChild(0);
            
            // start asynchronous task.
            AsyncFriendRequestAction ws = new AsyncFriendRequestAction(
                    activity, new FriendsInfoCancelFriendCallback(this));
            
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            // Status comes from the local friends manager. A confirmed friend is removed, and
            // anything else is treated as a pending request and cancelled.
            if (currentUser.getFriendsManager().isFriend(activity.user.uid)) {
                // confirmed, ask server that user cancel the friend.
                ws.request(currentUser, activity.user.uid, CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Remove);
            } else {
                // pending, ask server that user cancel the pending.
                ws.request(currentUser, activity.user.uid, CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel);
            }
        }
    }
