/*
 * Click handler that opens the search-friends page from the activity's host activity. It writes a
 * log line tagged "dev" before opening the page.
 */
package com.daldavel.hub.activity;

import android.view.View;

import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class SearchFriendsClickListener implements View.OnClickListener {
    final FragmentActivitySimple activity;

    SearchFriendsClickListener(FragmentActivitySimple activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CSHubInternal.log("dev", "되네");
        Dashboard.startSearchFriendsPage(this.activity.getActivity());
    }
}
