/*
 * Logs the contact's email and opens the invite-friends page from the main activity, passing that
 * email. InviteFriendsEntry, by contrast, passes an empty one.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class InviteContactTask implements Runnable {
    final ActivitySearchFriendsDevice activity;
    private final User user;

    InviteContactTask(ActivitySearchFriendsDevice _activity,
        User _user) {
        activity = _activity;
        user = _user;
    }

    public void run() {
        CSHubInternal.log("mj", "Invite : " + user.email);
        Dashboard.startInviteFriendsPage(CSHubInternal
                .getInstance().getMainActivity(), user.email);
    }
}
