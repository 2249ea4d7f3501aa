/*
 * Shows a fixed toast message on the owning activity through UIAssistance. It is written as a
 * Runnable so it can run on the UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class ShowToastTask implements Runnable {
	final ActivityDirectMessageWrite owner; 
	
	ShowToastTask(ActivityDirectMessageWrite owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		UIAssistance.showToast(owner, "폴스트 로그인");
	}
}
