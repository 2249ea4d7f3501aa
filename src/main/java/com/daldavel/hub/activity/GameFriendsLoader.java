/*
 * Loads a game's friend list page by page into the activity's adapter for a list that loads more
 * as it scrolls. The scroll listener calls onDataLoadingAndReturnIsMoreData to fetch the next
 * page, which is appended on the UI thread. It then calls onReadyToNextDataLoading, which posts a
 * refresh of the list.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class GameFriendsLoader implements OnScrollListenerForListViewDelegate {
	
	final ActivityFriendsInfoGame activity;
	
	GameFriendsLoader(ActivityFriendsInfoGame activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoadEnd() {
		
	}

	@Override
	public boolean onDataLoadingAndReturnIsMoreData() {

		boolean returnFlag = false;
		
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		RosemaryWSFriend rosemary = new RosemaryWSFriend();
		// The offset is the number of rows already held, so with 20 rows loaded the next request
		// starts at 20.
		HashMap<String, Object> result = rosemary.gameFriendList(user, ActivityFriendsInfoGame.numOfLoad, activity.friendsAdapter.listData.size(), activity.gameItem.gameindex);
		
    	if (result.containsKey("count")) {
    		// A count of zero shows the no-friends footer, while a result with no count key just
    		// returns false.
    		if(Integer.valueOf((String)result.get("count")) > 0) {
    			@SuppressWarnings("unchecked")
    			final ArrayList<User> friends = (ArrayList<User>)result.get("friends");
        		if (friends.size() != 0) {
        			// True tells the scroll listener that another page may follow.
        			returnFlag = true;
        			
        			// the list the adapter shows changes on the UI thread only
        			activity.runOnUiThread(new Runnable() {
        				public void run() {
        					try {
        						for(int i=0; i<friends.size(); i++) {
        							activity.friendsAdapter.listData.add(friends.get(i));
        						}
        					} catch (NullPointerException e) {
        						// A null adapter or list ends the activity instead of letting the
        						// exception escape the UI thread.
        						activity.finish();
        					}
        				}
        			});
        		} else {
        			//더이상 로딩 안해도 됨.
        			returnFlag = false;
        		}
    		} else {
    			activity.runOnUiThread(new ShowNoFriendsFooterRunnable(this));
    		}
    	}

    	return returnFlag;
	}

	@Override
	public void onReadyToNextDataLoading() {
		activity.runOnUiThread(new NotifyFriendListChangedRunnable(this));
	}

}
