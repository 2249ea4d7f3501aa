/*
 * Runnable for the common web view's JS bridge that shows a fixed toast and then opens the given
 * market URL through the bridge's openExternalUrl.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

final class MarketStartRunnable implements Runnable {
	private final String url;
   	final ActivityCommonWebView.JsBridge owner;
   	
   	MarketStartRunnable(ActivityCommonWebView.JsBridge bridge, String marketUrl) {
   		
   		owner = bridge;
   		url = marketUrl;
   	}
   
   	@Override
   	public void run() {
	 
   		UIAssistance.showToast(owner.activity, "startMarket toast");
   		owner.openExternalUrl(url);
   	}
}
