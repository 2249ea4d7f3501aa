/*
 * Appends one game to the games adapter's data on the UI thread. GameListScrollDelegate queues one
 * of these for each game on a loaded page.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.GameItem;

class AddGameRunnable implements Runnable{
	final GameListScrollDelegate owner;
	private final GameItem item;
	AddGameRunnable(final GameListScrollDelegate owner, final GameItem item){
		this.owner = owner;
		this.item = item;
	}
	public void run() {
		try{
			// The adapter is not notified here, so the row only appears after a later
			// notifyDataSetChanged. A null adapter or list is ignored.
			owner.activity.gamesAdapter.listData.add(item);
		}catch(NullPointerException e){}
	}

}
