/*
 * Runnable that opens ActivityLogin as a child of the given TabGroupActivity under the tag
 * ActivityLogin, building the intent from the ActivityHome parent's context.
 */
package com.daldavel.hub.activity;

import android.content.Intent;

final class HomeLoginLauncher implements Runnable {
	private final TabGroupActivity tabGroup;
	final ActivityHome owner;
	
	HomeLoginLauncher(ActivityHome activityInstance, TabGroupActivity tabGroupInstance) {
		owner = activityInstance;
		tabGroup = tabGroupInstance;
	}
	
	@Override
	public void run() { Intent intent = new Intent(owner.getParent(), ActivityLogin.class);
    
    	this.tabGroup.startChildActivity("ActivityLogin", intent);
	}
}
