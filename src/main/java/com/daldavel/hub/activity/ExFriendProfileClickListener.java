/*
 * Opens a profile page for a tapped row of ActivitySearchFriendsDeviceEx's adapter, skipping users
 * whose uid is null or empty.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class ExFriendProfileClickListener implements AdapterView.OnItemClickListener {
	final ActivitySearchFriendsDeviceEx activity;
	
	ExFriendProfileClickListener(ActivitySearchFriendsDeviceEx _activity) {
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A position outside the adapter throws IndexOutOfBoundsException, which is caught here so
        // the tap does nothing.
        try {
            User user = activity.adapter.getItem(position);
            if (user.uid != null && user.uid != "")
                Dashboard.startProfilePage(activity, user);
        } catch (IndexOutOfBoundsException e) { }
	}
}
