/*
 * Opens an indeterminate, non-cancelable progress dialog with the network-loading text and
 * registers it with UIAssistance. The dialog is shown on the friends screen's parent activity, the
 * tab group that hosts it.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class FriendRequestLoadingTask implements Runnable {
    final ActivityFriendsEx friends;

    FriendRequestLoadingTask(ActivityFriendsEx friends) {
        this.friends = friends;
    }

    public void run() {
        UIAssistance.showProgressDialog(ProgressDialog.show(
            this.friends.getParent(),
            "",
            this.friends.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")),
            true,
            false,
            null
        ));
    }
}
