/*
 * Calls run() directly on a new PubavatarLoader built from this task, on the current thread.
 */
package com.daldavel.hub.activity;


class PubavatarRefreshTask implements Runnable
{
	final ActivityAccountEditPubavatar activity;
	
	PubavatarRefreshTask(ActivityAccountEditPubavatar activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		new PubavatarLoader(this).run();
	}
}
