/*
 * Opens the profile page of the tapped user. The click position is used directly as the adapter
 * index. The page is started from the hub's main activity rather than from the search activity.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

class SearchHubFriendItemClickListener implements AdapterView.OnItemClickListener {

	SearchHubFriendItemClickListener(ActivitySearchFriendsHub activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final User target = this.activity.adapter.getItem(position);
		Dashboard.startProfilePage(CSHubInternal.getInstance().getMainActivity(), target);
	}

	final ActivitySearchFriendsHub activity;
}
