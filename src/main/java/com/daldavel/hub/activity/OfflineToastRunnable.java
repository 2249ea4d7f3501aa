/*
 * Runnable used by the ActivityGames offline data task that shows the network-offline toast, using
 * the application context and the activity's string resource.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

final class OfflineToastRunnable implements Runnable {
	
	final ActivityGames.AsyncDataOffline owner;
	
	OfflineToastRunnable(ActivityGames.AsyncDataOffline offlineTaskInstance) {
		owner = offlineTaskInstance;
	}
	
	@Override
	public void run() {
		UIAssistance.showToast(owner.activity.getApplication(), owner.activity.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE")));
   }
}
