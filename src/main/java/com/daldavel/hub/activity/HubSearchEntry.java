/*
 * A search-friends menu entry that supplies the hub search icon and label; when run, it starts
 * ActivitySearchFriendsHub. SearchEntryClickListener runs it when its row is tapped.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

class HubSearchEntry implements ActivitySearchFriends.Entry {
    final ActivitySearchFriends activity;

    HubSearchEntry(ActivitySearchFriends _activity) {
        activity = _activity;
    }

    @Override
    public int getIconWithDrawableResourceId() {
        return Resource.R("R.drawable.hub_find_icon_hub");
    }

    @Override
    public String getNameWithString() {
        return activity
                .getResources()
                .getString(
                        Resource.R("R.string.HUB_FINDFRIENDS_MENU_SEARCH_DALDAVEL_HUB"));
    }

    @Override
    public void run() {
        // The Intent uses the hub's main activity as its context, while the menu screen starts it.
        Intent intent = new Intent(CSHubInternal.getInstance()
                .getMainActivity(), ActivitySearchFriendsHub.class);

        activity.startActivity(intent);
    }
}
