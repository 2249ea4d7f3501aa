/*
 * Opens a progress dialog on the invite activity with the network-loading text and an empty title.
 * The user cannot cancel it, and it is registered with UIAssistance so dismissProgressDialog
 * closes it later.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ShowInviteLoadingDialog implements Runnable {
    final ActivitySearchFriendsInvite activity;
    ShowInviteLoadingDialog(ActivitySearchFriendsInvite activity) {
        this.activity = activity;
    }
    public void run() {
        ProgressDialog progressDialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null);
        UIAssistance.showProgressDialog(progressDialog);
    }
}
