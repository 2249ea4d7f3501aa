/*
 * A search-friends menu entry that supplies a Facebook icon and label; when run, it starts
 * ActivitySearchFriendsFacebook.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

class FacebookSearchEntry implements ActivitySearchFriends.Entry {
    final ActivitySearchFriends activity;

    FacebookSearchEntry(ActivitySearchFriends _activity) {
        activity = _activity;
    }

    @Override
    public int getIconWithDrawableResourceId() {
        return Resource.R("R.drawable.hub_find_icon_facebook");
    }

    @Override
    public String getNameWithString() {
        return activity.getResources().getString(
                Resource.R("R.string.HUB_FINDFRIENDS_MENU_FACEBOOK"));
    }

    @Override
    public void run() {
        // The Intent is built with the hub's main activity as its context, while startActivity is
        // called on the menu screen itself.
        Intent intent = new Intent(CSHubInternal.getInstance()
                .getMainActivity(), ActivitySearchFriendsFacebook.class);

        activity.startActivity(intent);
    }

}
