/*
 * Runs on the UI thread after SplitFriendRequestListCallback has sorted the requests. It binds
 * both request lists to their adapters and sizes each list view to its rows. It then switches the
 * empty flippers, notifies the adapters and closes the progress dialog.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;

class FriendRequestListUiUpdater implements Runnable {
    final SplitFriendRequestListCallback callback;

    FriendRequestListUiUpdater(SplitFriendRequestListCallback callback) {
        this.callback = callback;
    }

    public void run() {
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
        this.callback.friends.hub_lv_friend_request_to_me_adapter.set(currentUser.getFriendsManager().getFriendsOfRequestToMe());
        this.callback.friends.hub_lv_friend_request_to_you_adapter.set(currentUser.getFriendsManager().getFriendsOfRequestToYou());
        // The height is set, not added to, as count times rowHeight. For example, 4 requests give
        // 4*rowHeight, and 0 requests collapse the view to zero height.
        this.callback.friends.requestToMeListView.getLayoutParams().height = this.callback.friends.hub_lv_friend_request_to_me_adapter.getCount() * ActivityFriends.rowHeight;
        this.callback.friends.requestToYouListView.getLayoutParams().height = this.callback.friends.hub_lv_friend_request_to_you_adapter.getCount() * ActivityFriends.rowHeight;
        // Child 0 is shown when the list is empty and child 1 otherwise; the same rule holds for
        // the to-you list below.
        if (this.callback.friends.hub_lv_friend_request_to_me_adapter.getCount() == 0) {
            this.callback.friends.requestToMeEmptyFlipper.setDisplayedChild(0);
        } else {
            this.callback.friends.requestToMeEmptyFlipper.setDisplayedChild(1);
        }

        if (this.callback.friends.hub_lv_friend_request_to_you_adapter.getCount() == 0) {
            this.callback.friends.requestToYouEmptyFlipper.setDisplayedChild(0);
        } else {
            this.callback.friends.requestToYouEmptyFlipper.setDisplayedChild(1);
        }

        // The notify calls come after set and after resizing, so the lists redraw at their new
        // size.
        this.callback.friends.hub_lv_friend_request_to_you_adapter.notifyDataSetChanged();
        this.callback.friends.hub_lv_friend_request_to_me_adapter.notifyDataSetChanged();
        UIAssistance.dismissProgressDialog();
    }
}
