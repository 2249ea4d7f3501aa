/*
 * Closes the progress dialog, then opens ActivityLogin as a child of the tab group hosting the
 * activity. It sets the single-top flag and an "animation" extra of "no". The parent must be a
 * TabGroupActivity, or the cast throws.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.internal.UIAssistance;

class NavigateToLoginTask implements Runnable {
    final MyInfoLoginRedirectRunnable host;

    NavigateToLoginTask(MyInfoLoginRedirectRunnable _host) {
        host = _host;
    }

    public void run() {
        UIAssistance.dismissProgressDialog();
        Intent intent = new Intent(host.activity.getParent(),
                ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("animation", "no");

        ((TabGroupActivity) host.activity.getParent()).startChildActivity(
                "ActivityLogin", intent);
    }
}
