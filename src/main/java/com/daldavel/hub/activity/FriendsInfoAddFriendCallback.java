/*
 * Receives the outcome of an asynchronous friend request and passes each outcome to the activity's
 * UI thread as a small Runnable, because those runnables change views. Success and both
 * already-requested outcomes switch the activity's buttonFlipper to child 2. The two
 * already-requested outcomes also toast the server's message. Failure switches the flipper back to
 * child 1 and shows a failure toast.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.internal.CSHubInternal;

class FriendsInfoAddFriendCallback implements AsyncDelegateFriendRequest {
        final FriendsInfoAddFriendClickListener parent;
        FriendsInfoAddFriendCallback(FriendsInfoAddFriendClickListener p) {
            this.parent = p;
        }

        @Override
        public void onAlreadyRequestFriendToMe(String uid, String friendType, String friendNickname, String message) {
            CSHubInternal.log("mj", "onAlreadyRequestFriendToMe");
            
            CSHubInternal.getInstance().getCurrentUser().getFriendsManager();
          if (friendType.equals("game_friends")) {
            } else if (friendType.equals("other_friends")) {
            }
          
          // Only the server message travels on. The uid, type and nickname are not used by the
          // runnable.
          parent.activity.runOnUiThread(new FriendRequestAlreadyRequestedRunnable(this, message));
        }

        @Override
        public void onAlreadyRequestFriendToYou(String uid, String friendType, String message) {
            CSHubInternal.log("mj", "onAlreadyRequestFriendToYou");
          parent.activity.runOnUiThread(new FriendRequestAlreadyRequestedToYouRunnable(this, message));
        }

        @Override
        public void onFail(Object cause, String errormsg, String exmessage) {
            CSHubInternal.log("mj", "onFail");
            // The cause and both error strings are dropped, so the toast always shows the fixed
            // failure string.
            parent.activity.runOnUiThread(new FriendsInfoAddFriendFailRunnable(this));
        }

        @Override
        public void onSuccess(String uid) {
            CSHubInternal.log("mj", "onSuccess");
            parent.activity.runOnUiThread(new FriendRequestSuccessRunnable(this));
        }
    }
