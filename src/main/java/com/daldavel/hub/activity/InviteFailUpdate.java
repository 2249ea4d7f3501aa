/*
 * Runs on the UI thread when an invite got neither result "100" nor a result message. It closes
 * the progress dialog, then shows the update-failed text as a toast.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class InviteFailUpdate implements Runnable {
    final SendInviteRequest parent;
    InviteFailUpdate(SendInviteRequest parent) {
        this.parent = parent;
    }
    public void run() {
        UIAssistance.dismissProgressDialog();
        UIAssistance.showToast(this.parent.activity, this.parent.activity.getString(Resource.R("R.string.HUB_FRIENDS_INFO_UPDATE_FAIL")));
    }
}
