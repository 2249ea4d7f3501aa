package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

/**
 * Logs the chosen user's email, then opens the invite page for that address.
 */
class InviteFriendRunnable implements Runnable
{
    final ActivitySearchFriendsDeviceEx activity;
    private final User user;
    
    InviteFriendRunnable(final ActivitySearchFriendsDeviceEx activity, final User user) {
        this.activity = activity;
        this.user = user;
    }
    
    public void run() {
        CSHubInternal.log("mj", "Invite : " + this.user.email);
        // The page is started from CSHubInternal's main activity. The search activity stored in
        // this runnable is not used here.
        Dashboard.startInviteFriendsPage(CSHubInternal.getInstance().getMainActivity(), this.user.email);
    }
}
