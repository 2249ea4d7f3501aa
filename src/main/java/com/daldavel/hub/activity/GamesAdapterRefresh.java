/*
 * Runnable that tells the ActivityGames list adapter its data changed, so the list redraws.
 */
package com.daldavel.hub.activity;

final class GamesAdapterRefresh implements Runnable {
	final ActivityGames owner;
	
	GamesAdapterRefresh(ActivityGames activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void run() {
		owner.listAdapter.notifyDataSetChanged();
   }
	
}
