/*
 * Opens the game page for the tapped entry of the profile screen's games list, taking the GameItem
 * from gamesAdapter at that position.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.ui.Dashboard;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActivityFriendsInfoProfile activity;
	
	GameItemClickListener(ActivityFriendsInfoProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GameItem gameItem = activity.gamesAdapter.getItem(position);
		Dashboard.startGamePage(activity, gameItem);
	}
	
}
