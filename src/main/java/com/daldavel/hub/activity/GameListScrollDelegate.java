/*
 * Pages the current user's game list into the My Info screen in the same way as the friend
 * delegate. The loading callback makes a blocking userGameList request, then either queues one
 * AddGameRunnable per game on the UI thread or posts a no-games footer. The other callbacks post
 * adapter refreshes.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSGame;

import java.util.ArrayList;
import java.util.HashMap;

class GameListScrollDelegate implements OnScrollListenerForListViewDelegate{
	GameListScrollDelegate(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	
	final ActivityMyInfoEx activity;

	public void onDataLoadEnd() {
		activity.runOnUiThread(new NotifyGameListEndRunnable(this));
	}

	// Loads the next page of the user's games; returns true when the page had entries.
	public boolean onDataLoadingAndReturnIsMoreData() {
		RosemaryWSGame rosmeary = new RosemaryWSGame();
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		// The adapter's current size is passed along with initialCount, so it counts only games
		// whose AddGameRunnable has already run.
		HashMap<String, Object> result = rosmeary.userGameList(currentUser, currentUser.uid, activity.initialCount, activity.gamesAdapter.listData.size());
		boolean more = false;
		// Without a "count" key the method returns false and shows nothing. A non-numeric count
		// throws NumberFormatException.
		if(result.containsKey("count")){
			int count = Integer.valueOf((String)result.get("count"));
			if(count <= 0){
				CSHubInternal.log("mj", "게임이 없습니다.");
				activity.runOnUiThread(new ShowNoGamesFooterRunnable(this));
			}else{
				ArrayList<GameItem> games = (ArrayList<GameItem>) result.get("games"); 
				if(games.size() != 0){
					// more is set before the loop, so a non-empty page returns true even when the
					// adapter is null and nothing is added.
					more = true;
					// Unlike the friend delegate, null entries are not filtered here and are
					// queued as they are.
					for(int j = 0 ; j < games.size(); j++){
						if(activity.gamesAdapter != null){
							GameItem item = games.get(j);
							activity.runOnUiThread(new AddGameRunnable(this, item));
						}
					}
				}
			}
		}
		return more;
	}
	public void onReadyToNextDataLoading() {
		activity.runOnUiThread(new NotifyGameListLoadedRunnable(this));
	}

}
