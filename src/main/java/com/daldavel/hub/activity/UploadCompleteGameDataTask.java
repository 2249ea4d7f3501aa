/*
 * Asks the shared game data manager to upload the complete data for a game under the given key.
 * The callback id then gets 0 on success or -1 on failure.
 */
package com.daldavel.hub.activity;

class UploadCompleteGameDataTask implements Runnable 
{
	private final long gameId;
	private final String gameDataKey;
	private final int callbackId;

	UploadCompleteGameDataTask(long gameId, final String gameDataKey, int callbackId) {
		this.gameId = gameId;
		this.gameDataKey = gameDataKey;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		if (HubConstant.gameDataManager.uploadCompleteGameData(gameId, gameDataKey))
			HubConstant.HubCallback(callbackId, 0);
		else
			HubConstant.HubCallback(callbackId, -1);
	}
}
