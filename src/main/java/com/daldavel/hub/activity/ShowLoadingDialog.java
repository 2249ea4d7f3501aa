/*
 * Opens a cancelable progress dialog on the avatar edit activity with the network-loading text and
 * registers it with UIAssistance. A CancelFinishListener built from this runnable is passed as its
 * cancel listener.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ShowLoadingDialog implements Runnable {
    final ActivityAccountEditPubavatar activity;
    ShowLoadingDialog(ActivityAccountEditPubavatar activity) {
        this.activity = activity;
    }
    public void run() {
        final ProgressDialog progressDialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, true,new CancelFinishListener(this));
        UIAssistance.showProgressDialog(progressDialog);
    }
}
