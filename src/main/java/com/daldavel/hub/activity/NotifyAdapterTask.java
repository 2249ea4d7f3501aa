/*
 * Notifies the list adapter of the owner's activity that its data changed. It is meant to be run
 * on the UI thread, where Android requires adapter notifications.
 */
package com.daldavel.hub.activity;

class NotifyAdapterTask implements Runnable{
	final MessageListLoadDelegate owner;
	
	NotifyAdapterTask(MessageListLoadDelegate owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.adapter.notifyDataSetChanged();
	}
}
