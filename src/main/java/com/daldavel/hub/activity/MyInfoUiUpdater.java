/*
 * UI-thread step that fills ActivityMyInfoEx with a loaded profile. It appends games and friends
 * to their adapters' listData, sets the title to the user's nickname, and sizes both list views
 * with precomputed heights. It then picks a view-switcher child for each section from its total
 * count.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

final class MyInfoUiUpdater implements Runnable {
	private final ArrayList gameItems;
	private final ArrayList friends;
	private final User user;
	private final int gameItemsHeight;
	private final int friendsHeight;
	private final int gameCount;
	private final int friendCount;
	final MyInfoFriendCallback owner;
	
	/**
	 * The int arguments come in this order: i is the games height, j the friends height, k the
	 * game total and l the friend total.
	 */
	MyInfoUiUpdater(MyInfoFriendCallback activityInstance, ArrayList array1, ArrayList array2, User userInstance, int i, int j, int k, int l) {
		owner = activityInstance;
		gameItems = array1;
		friends = array2;
		user = userInstance;
		gameItemsHeight = i; friendsHeight = j;
		gameCount = k;
		friendCount = l;
	}
	@Override
	public void run() {
		// A NullPointerException at any step stops the remaining updates without notice.
		try {
	         // Add items to adapter
			for(int i = 0; i < gameItems.size(); i++) {
				GameItem item = (GameItem)gameItems.get(i);
				owner.owner.gamesAdapter.listData.add(item);
			}
		
			for(int i = 0; i < friends.size(); i++) {
				User u = (User) friends.get(i);
				owner.owner.friendsAdapter.listData.add(u);
			}
         
			owner.owner.titleView.setText(user.nickname);
			owner.owner.gamesListView.getLayoutParams().height = gameItemsHeight;
			owner.owner.friendsListView.getLayoutParams().height = friendsHeight; 
      
			// Child 1 is shown for zero, 2 for one to three and 3 for more; gameCount 5 shows
			// child 3, and negative counts fall to child 2.
			if(gameCount == 0){
				owner.owner.gamesViewChanger.setDisplayedChild(1);
			} else if(gameCount <= 3) {
				owner.owner.gamesViewChanger.setDisplayedChild(2);
			} else {
				owner.owner.gamesViewChanger.setDisplayedChild(3);
			}
      
			if(friendCount == 0 ) {
				owner.owner.friendsViewChanger.setDisplayedChild(1);
			} else if(friendCount <= 3) {
				owner.owner.friendsViewChanger.setDisplayedChild(2);
			} else {
				owner.owner.friendsViewChanger.setDisplayedChild(3);
			}
		} catch (NullPointerException e) {}
   }
}
