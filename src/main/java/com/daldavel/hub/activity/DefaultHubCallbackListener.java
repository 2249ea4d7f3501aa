package com.daldavel.hub.activity;

// Runs the engine callbacks as they are posted.
class DefaultHubCallbackListener extends HubCallbackListener {

	@Override
	public void onCallback(Runnable r) {
		r.run();
	}
}
