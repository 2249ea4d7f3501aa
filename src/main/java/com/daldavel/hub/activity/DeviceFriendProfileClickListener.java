/*
 * Opens the profile page for the tapped row, using the click position directly as the index into
 * the device search screen's request adapter.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class DeviceFriendProfileClickListener implements AdapterView.OnItemClickListener {
	final ActivitySearchFriendsDevice activity;
	
	DeviceFriendProfileClickListener(ActivitySearchFriendsDevice _activity) {
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        User user = activity.requestAdapter.getItem(position);
        Dashboard.startProfilePage(activity, user);
	}
}
