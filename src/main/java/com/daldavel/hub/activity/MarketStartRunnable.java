package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

final class MarketStartRunnable implements Runnable {
	private final String url;
   	final ActivityGamesWebView.WebAppBridge owner;
   	
   	MarketStartRunnable(ActivityGamesWebView.WebAppBridge bridge, String marketUrl) {
   		
   		owner = bridge;
   		url = marketUrl;
   	}
   
   	@Override
   	public void run() {
	 
   		UIAssistance.showToast(owner.activity, "startMarket toast");
   		owner.startMarket(url);
   	}
}
