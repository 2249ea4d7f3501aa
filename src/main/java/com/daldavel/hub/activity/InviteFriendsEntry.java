/*
 * A search-friends menu entry that supplies the mail icon and invite label. When run, it opens the
 * invite-friends page from the hub's main activity with an empty email argument.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class InviteFriendsEntry implements ActivitySearchFriends.Entry {
    final ActivitySearchFriends activity;

    InviteFriendsEntry(ActivitySearchFriends _activity) {
        activity = _activity;
    }

    @Override
    public int getIconWithDrawableResourceId() {
        return Resource.R("R.drawable.hub_find_icon_mail");
    }

    @Override
    public String getNameWithString() {
        return activity.getResources().getString(
                Resource.R("R.string.HUB_FINDFRIENDS_MENU_INVITE_FRIENDS"));
    }

    @Override
    public void run() {
        Dashboard.startInviteFriendsPage(
                CSHubInternal.getInstance().getMainActivity(), "");
    }
}
