/*
 * Hands a game id, a replace flag, a file name and a byte array to the shared game data manager's
 * upload. It reports 0 when the upload returns true, otherwise -1.
 */
package com.daldavel.hub.activity;

class UploadGameDataTask implements Runnable 
{
	private final long gameId;
	private final boolean replaceExisting;
	private final String fileName;
	private final byte[] data;
	private final int callbackId;

	UploadGameDataTask(long gameId, boolean replaceExisting, final String fileName, final byte[] data, int callbackId) {
		this.gameId = gameId;
		this.replaceExisting = replaceExisting;
		this.fileName = fileName;
		// The array reference is stored as given, so changes the caller makes before run executes
		// are what gets uploaded.
		this.data = data;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		if (HubConstant.gameDataManager.uploadGameData(gameId, replaceExisting, fileName, data))
			HubConstant.HubCallback(callbackId, 0);
		else
			HubConstant.HubCallback(callbackId, -1);
	}
}
