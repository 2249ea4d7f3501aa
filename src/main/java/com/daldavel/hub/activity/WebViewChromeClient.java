/*
 * Chrome client for ActivityCommonWebView whose onProgressChanged is empty, so page-load progress
 * is ignored by this class.
 */
package com.daldavel.hub.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
	
	final ActivityCommonWebView owner;
	
	WebViewChromeClient(ActivityCommonWebView activityInstance) {
		owner = activityInstance;
	}
	
    @Override
    public void onProgressChanged(WebView view, int progress) {
    }
}
