/*
 * Opens the tapped friend's profile from the parent activity. Any exception from the lookup or the
 * launch is caught and the tap is ignored.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class MyInfoFriendListClickListener implements AdapterView.OnItemClickListener{
	final ActivityMyInfoEx activity;
	MyInfoFriendListClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			User item = activity.friendsAdapter.getItem(position);
			Dashboard.startProfilePage(activity.getParent(), item);
		} catch (Exception e) {
			// Any failure ends the handler without feedback to the user.
			return;
		}
	}
}
