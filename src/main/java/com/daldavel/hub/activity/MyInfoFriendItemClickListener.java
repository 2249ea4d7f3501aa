/*
 * Opens the profile page of the tapped friend. The friend is looked up by list position in the
 * friends adapter and the page is started from the parent activity.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class MyInfoFriendItemClickListener implements AdapterView.OnItemClickListener{
	final ActivityMyInfoEx activity;
	MyInfoFriendItemClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes friendsAdapter directly, with no offset for header or footer rows, and
		// nothing catches a failure here.
		User item = activity.friendsAdapter.getItem(position);
		Dashboard.startProfilePage(activity.getParent(), item);
	}
}
