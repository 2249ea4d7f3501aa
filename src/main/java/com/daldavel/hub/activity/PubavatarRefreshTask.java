package com.daldavel.hub.activity;

import com.daldavel.hub.internal.CSHubInternal;

class PubavatarRefreshTask implements Runnable
{
	final ActivityAccountEditPubavatar activity;
	
	PubavatarRefreshTask(ActivityAccountEditPubavatar activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		CSHubInternal.getInstance().getMainHandler().post(new PubavatarLoader(this));
	}
}
