/*
 * Opens the profile page of the friend tapped in the other-friends list.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

/**
     * Activity goes to detailed profile when you select a friend.
     */
    class OtherFriendsItemClickListener implements AdapterView.OnItemClickListener {
        
        final ActivityFriendsOtherOfMine activity;
        
        OtherFriendsItemClickListener(ActivityFriendsOtherOfMine a) {
            this.activity = a;
        }
        public void onItemClick(AdapterView<?> parent, final View v,
                final int position, final long id) {
            try {
                // If getItem throws IndexOutOfBoundsException for the tapped position, the catch
                // below makes the tap do nothing.
                User friend = activity.friendAdapter.getItem(position);
                Dashboard.startProfilePage(activity, friend);
            } catch (IndexOutOfBoundsException e) {
                // out of range.
            }
        }
    }
