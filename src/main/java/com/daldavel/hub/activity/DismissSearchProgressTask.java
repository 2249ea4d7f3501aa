/*
 * Closes whichever progress dialog UIAssistance currently holds, such as the one
 * ShowSearchProgressTask opens.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class DismissSearchProgressTask implements Runnable {
    final ActivitySearchFriendsFacebook activity;

    DismissSearchProgressTask(ActivitySearchFriendsFacebook _activity) {
        activity = _activity;
    }

    public void run() {
        UIAssistance.dismissProgressDialog();
    }
}
