/*
 * UI-thread task that hides the progress bar of the ActivityCommonWebView reached through its
 * CommonWebViewClient owner; it is the counterpart of ShowWebViewTask.
 */
package com.daldavel.hub.activity;

import android.view.View;

class HideWebViewTask implements Runnable {
	final ActivityCommonWebView.CommonWebViewClient owner;
	
	HideWebViewTask(ActivityCommonWebView.CommonWebViewClient owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.progressBar.setVisibility(View.GONE);
	}
}
