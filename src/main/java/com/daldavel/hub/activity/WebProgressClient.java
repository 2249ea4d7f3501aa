/*
 * WebChromeClient that holds a reference to ActivityCommonWebView; onProgressChanged is overridden
 * with an empty body, so progress reports change nothing.
 */
package com.daldavel.hub.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final ActivityCommonWebView view;
    
    WebProgressClient(ActivityCommonWebView view) {
        this.view = view;
    }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
      }
}
