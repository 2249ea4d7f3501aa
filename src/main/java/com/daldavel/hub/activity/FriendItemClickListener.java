/*
 * Opens the profile page of the friend at the tapped position in the profile screen's recommended
 * friends list.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActivityFriendsInfoProfile activity;
	
	FriendItemClickListener(ActivityFriendsInfoProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The user comes straight from friendsAdapter, so it must still hold the rows
		// PopulateProfileRunnable added.
		User user = activity.friendsAdapter.getItem(position);
		Dashboard.startProfilePage(activity, user);
	}
	
}
