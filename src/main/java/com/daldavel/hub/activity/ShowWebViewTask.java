/*
 * UI-thread task that makes the ActivityCommonWebView progress bar visible; it is the counterpart
 * of HideWebViewTask, which sets it to GONE.
 */
package com.daldavel.hub.activity;

import android.view.View;

class ShowWebViewTask implements Runnable {
    final ActivityCommonWebView.CommonWebViewClient owner;
    
    ShowWebViewTask(ActivityCommonWebView.CommonWebViewClient owner) {
        this.owner = owner;
    }

	public void run() {
        owner.activity.progressBar.setVisibility(View.VISIBLE);
	}
}
