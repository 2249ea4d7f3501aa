/*
 * Opens the profile page for the Facebook friend row that was tapped.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.ui.Dashboard;

class FacebookFriendItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivitySearchFriendsFacebook activity;
    
    FacebookFriendItemClickListener(final ActivitySearchFriendsFacebook activity) {
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // The item is fetched from the activity's requestAdapter by the clicked position n. The
        // row id n2 is not used.
        Dashboard.startProfilePage(this.activity, this.activity.requestAdapter.getItem(n));
    }
}
