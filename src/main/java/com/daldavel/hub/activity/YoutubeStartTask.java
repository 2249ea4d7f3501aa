/*
 * Runnable built with an ActivityCommonWebView JsBridge: it shows a fixed toast on the bridge's
 * activity, then passes the stored URL to openExternalUrl, the same path MarketStartTask takes.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class YoutubeStartTask implements Runnable {
    final ActivityCommonWebView.JsBridge owner;
    private final String url;
    
    YoutubeStartTask(ActivityCommonWebView.JsBridge owner, String url) {
        this.owner = owner;
        this.url = url;
    }

	public void run() {
		UIAssistance.showToast(owner.activity, "startYoutube toast");
		owner.openExternalUrl(url);
	}
}
