/*
 * Shows an indeterminate, non-cancelable loading dialog on the Facebook screen's host activity,
 * with text from the screen's resources. It registers the dialog with UIAssistance so
 * DismissSearchProgressTask can close it.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ShowSearchProgressTask implements Runnable {
    final ActivitySearchFriendsFacebook activity;

    ShowSearchProgressTask(ActivitySearchFriendsFacebook _activity) {
        activity = _activity;
    }

    public void run() {
        UIAssistance.showProgressDialog(ProgressDialog.show(activity.hostActivity, "",
                activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
    }
}
