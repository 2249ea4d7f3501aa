/*
 * Background loader for a list fragment that sleeps for one second and returns null, giving the
 * owner a fixed delay.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

class DelayedLoader extends AsyncTaskLoader<Void> {
	
	final MyListFragment owner;

	DelayedLoader(MyListFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public Void loadInBackground() {
		return delayInBackground();
	}

	public Void delayInBackground() {
		try {
			Thread.sleep(1000);
		}
		catch (InterruptedException e) {}
		return null;
	}
}
