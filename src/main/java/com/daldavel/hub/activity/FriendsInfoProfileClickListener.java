/*
 * Opens the profile page of the friend tapped in the profile's friends list.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

/**
     * Activity goes to detailed profile when you select a friend.
     */
    class FriendsInfoProfileClickListener implements AdapterView.OnItemClickListener {
        
        final ActivityFriendsInfoProfileEx activity;
        
        FriendsInfoProfileClickListener(ActivityFriendsInfoProfileEx a) {
            this.activity = a;
        }
        public void onItemClick(AdapterView<?> parent, View v,
                int position, long id) {
            try {
                // If getItem throws IndexOutOfBoundsException for the tapped position, such as a
                // row past the data, the catch turns the tap into a no-op.
                User friend = activity.friendsAdapter.getItem(position);
                Dashboard.startProfilePage(activity, friend);
            } catch (IndexOutOfBoundsException e) {
                // out of range.
            }
        }
    }
