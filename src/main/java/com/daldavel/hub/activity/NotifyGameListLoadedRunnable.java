/*
 * Posted by GameListScrollDelegate.onReadyToNextDataLoading. It redraws the games list from its
 * current data and ignores a null adapter.
 */
package com.daldavel.hub.activity;

class NotifyGameListLoadedRunnable implements Runnable{
	final GameListScrollDelegate owner;
	NotifyGameListLoadedRunnable(final GameListScrollDelegate owner){
		this.owner = owner;
	}
	public void run() {
		try{
			owner.activity.gamesAdapter.notifyDataSetChanged();
		}catch(NullPointerException  e){}
	}

}
