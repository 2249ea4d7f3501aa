package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

/**
 * Shows an indeterminate, non-cancelable progress dialog with an empty title and the
 * HUB_NETWORK_LOADING message. The dialog is handed to UIAssistance.showProgressDialog, and the
 * avatar result runnables later call UIAssistance.dismissProgressDialog.
 */
class ShowNetworkLoadingDialog implements Runnable
{
    final ActivityMyInfoEdit activity;
    
    ShowNetworkLoadingDialog(final ActivityMyInfoEdit activity) {
        this.activity = activity;
    }
    
    public void run() {
        UIAssistance.showProgressDialog(ProgressDialog.show(this.activity, "", this.activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
    }
}
