/*
 * Chrome client that mirrors WebView load progress in the ActivityGamesDesc progress bar.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DescWebChromeClient extends WebChromeClient {
    
    final ActivityGamesDesc owner;
	
	DescWebChromeClient(ActivityGamesDesc activityInstance) {
		owner = activityInstance;
	}
	
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A hidden bar is reset to a 0 to 100 range and opened before the new value is set, so
        // each load starts from zero.
        if(owner.progressBar.getVisibility() != View.VISIBLE){
            owner.progressBar.setMax(100);
            owner.progressBar.setProgress(0);
            owner.openProgressBar();
        }
 
        owner.progressBar.setProgress(newProgress);
 
        // At 100 the bar is closed, so the next progress event reopens it.
        if(newProgress == 100){
            owner.closeProgressBar();
        }
    }

}
