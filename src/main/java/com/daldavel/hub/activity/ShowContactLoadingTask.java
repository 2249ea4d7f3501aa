/*
 * Shows an indeterminate, non-cancelable loading dialog over the device search screen and
 * registers it with UIAssistance. UpdateContactListTask's dismissProgressDialog call closes it
 * once the contact lists are filled.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class ShowContactLoadingTask implements Runnable {
    final ContactSearchTask parentTask;

    ShowContactLoadingTask(ContactSearchTask _parentTask) {
        parentTask = _parentTask;
    }

    @Override
    public void run() {
        UIAssistance
                .showProgressDialog(ProgressDialog.show(
                        parentTask.activity,
                        "",
                        parentTask.activity.getResources().getString(
                                Resource.R("R.string.HUB_NETWORK_LOADING")),
                        true, false, null));
    }
}
