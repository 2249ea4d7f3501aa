/*
 * Asks the shared game data manager whether data exists for one game, then reports 0 if it does or
 * -1 if not to the stored callback id.
 */
package com.daldavel.hub.activity;

class CheckGameDataTask implements Runnable 
{
	private final long gameId;
	private final int callbackId;

	CheckGameDataTask(long gameId, int callbackId) {
		this.gameId = gameId;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		if(HubConstant.gameDataManager.checkGameDataExist(gameId))
			HubConstant.HubCallback(callbackId, 0);
		else
			HubConstant.HubCallback(callbackId, -1);
	}
}
