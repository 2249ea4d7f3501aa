/*
 * Runnable built with an ActivityCommonWebView JsBridge: it shows a fixed toast on the bridge's
 * activity, then hands the stored URL to the bridge's openExternalUrl.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class MarketStartTask implements Runnable {
    final ActivityCommonWebView.JsBridge owner;
    private final String url;
    
    MarketStartTask(ActivityCommonWebView.JsBridge owner, String url) {
        this.owner = owner;
        this.url = url;
    }

	public void run() {
		UIAssistance.showToast(owner.activity, "startMarket toast");
		owner.openExternalUrl(url);
	}
}
