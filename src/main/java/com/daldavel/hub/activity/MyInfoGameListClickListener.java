/*
 * Opens the tapped game's page from the parent activity. Any exception from the lookup or the
 * launch is caught and the tap is ignored.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.ui.Dashboard;

class MyInfoGameListClickListener implements AdapterView.OnItemClickListener{
	final ActivityMyInfoEx activity;
	MyInfoGameListClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			GameItem item = activity.gamesAdapter.getItem(position);
			Dashboard.startGamePage(activity.getParent(), item);
		} catch (Exception e) {
			// Any failure ends the handler without feedback to the user.
			return;
		}
	}
}
