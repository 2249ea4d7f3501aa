/*
 * Once on the UI thread, it hands AddNoFriendsFooterRunnable to runOnUiThread, which runs it at
 * once from there.
 */
package com.daldavel.hub.activity;

class ShowNoFriendsFooterRunnable implements Runnable {

	final GameFriendsLoader loader;

	ShowNoFriendsFooterRunnable(GameFriendsLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.runOnUiThread(new AddNoFriendsFooterRunnable(this));
	}
	
}
