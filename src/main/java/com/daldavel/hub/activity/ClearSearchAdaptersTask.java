/*
 * Detaches the adapters from both the request and invite list views of the Facebook search screen,
 * leaving both lists showing nothing.
 */
package com.daldavel.hub.activity;

class ClearSearchAdaptersTask implements Runnable {
    final ActivitySearchFriendsFacebook activity;

    ClearSearchAdaptersTask(ActivitySearchFriendsFacebook _activity) {
        activity = _activity;
    }

    public void run() {
        activity.requestListView.setAdapter(null);
        activity.inviteListView.setAdapter(null);
    }
}
