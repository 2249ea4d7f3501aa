/*
 * Notifies the owner activity's message adapter that its data changed; it is meant to run on the
 * UI thread.
 */
package com.daldavel.hub.activity;

class NotifyMessageAdapterTask implements Runnable{
	final ActivityDirectMessage owner;
	
	NotifyMessageAdapterTask(ActivityDirectMessage owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
