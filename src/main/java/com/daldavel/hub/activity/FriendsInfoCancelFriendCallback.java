/*
 * Receives the result of a remove-or-cancel friend action and hands each of the four outcomes to
 * the activity's UI thread as a different task object built around this callback. Success posts
 * ShowFirstPageTask and failure posts ShowSecondPageToastTask. The two outcomes where the other
 * side acted first post ShowSecondPageRetryTask (already accepted) or ShowSecondPageTask (already
 * cancelled).
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

class FriendsInfoCancelFriendCallback implements AsyncDelegateFriendRequestAction {
        
        final FriendsInfoCancelFriendClickListener parent;
        
        FriendsInfoCancelFriendCallback(FriendsInfoCancelFriendClickListener p) {
            this.parent = p;
        }
        @Override
        public void onAlreadyAcceptBeforeCancel(String uid,
                CSHubType.HubFriendRequestActionType actionType, String friendtype) {
            parent.activity.runOnUiThread(new ShowSecondPageRetryTask(this));
        }

        @Override
        public void onAlreadyCancelBeforeAccept(String uid,
                CSHubType.HubFriendRequestActionType actionType, String friendtype, String message) {
            parent.activity.runOnUiThread(new ShowSecondPageTask(this));
        }

        @Override
        public void onFail(Object rosemary, String errorCode, String message) {
            // Only the message is forwarded; the error code and cause object are not passed on.
            parent.activity.runOnUiThread(new ShowSecondPageToastTask(this, message));
        }

        @Override
        public void onSuccess(String uid, CSHubType.HubFriendRequestActionType actionType) {
            parent.activity.runOnUiThread(new ShowFirstPageTask(this));
        }
    }
