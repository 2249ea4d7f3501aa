/*
 * Posted by GameListScrollDelegate.onDataLoadEnd. It redraws the games adapter on the UI thread
 * and ignores a null adapter.
 */
package com.daldavel.hub.activity;

class NotifyGameListEndRunnable implements Runnable{
	final GameListScrollDelegate owner;
	NotifyGameListEndRunnable(final GameListScrollDelegate owner){
		this.owner = owner;
	}
	public void run() {
		try{
			owner.activity.gamesAdapter.notifyDataSetChanged();
		}catch(NullPointerException e){}
	}

}
