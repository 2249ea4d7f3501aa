/*
 * Shows a titled web page inside the app, taking the title and start URL from the launching
 * intent. onCreate configures a WebView with JavaScript on, caching off and file access off. It
 * attaches WebProgressClient, CommonWebViewClient and a JsBridge exposed to page scripts, then
 * loads the URL. CommonWebViewClient keeps links on the start URL's host inside the WebView and
 * hands other hosts to an external viewer, while page start and finish post ShowWebViewTask and
 * HideWebViewTask. Back first walks the WebView history and closes the activity only when none is
 * left.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityCommonWebView extends Activity {
		
	private WebView webView;
	/**
	 * Host of the start URL, set once in onCreate; each link is compared against it to decide
	 * whether the link stays in the WebView.
	 */
	private String startHost;
	ProgressBar progressBar;
		
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 테마 셋팅
		setTheme( Resource.R("R.style.HubTheme") );

		super.onCreate( savedInstanceState );

		// Activity가 실행될 때 위젯과 리소스의 id를 등록한다.
		setContentView( Resource.R("R.layout.hub_activity_common_webview") );
		
		TextView titleBar = (TextView)findViewById(Resource.R("R.id.navigationTitle"));

		// Both extras are required: if "title" or "url" is missing, getCharSequenceExtra returns
		// null and toString throws a NullPointerException.
		String title = getIntent().getCharSequenceExtra("title").toString(); 
		final String url = getIntent().getCharSequenceExtra("url").toString();
		startHost = Uri.parse(url).getHost();
		
		titleBar.setText(title);
		
		// 3. 컴포넌트 초기화
		progressBar = (ProgressBar) findViewById(Resource.R("R.id.hub_progressbar"));
		
		
		// 4. WebView 구현
		webView = (WebView) findViewById(Resource.R("R.id.webview"));
		// Page scripts reach JsBridge methods through the global name HubJSBridge; registering it
		// before loadUrl lets the first page see it.
		webView.addJavascriptInterface(new JsBridge(), "HubJSBridge");
				
		// 5. WebView 세팅
		WebSettings webSettings = webView.getSettings();
		
		// 5.1 JavaScript 활성화
		webSettings.setJavaScriptEnabled(true);

		// 5.2 Zoom 인 아웃 화면
		webSettings.setBuiltInZoomControls(true);

		// 5.3 Plugin 활성화
		webSettings.setPluginsEnabled(true);

		// 5.4 윈도 오픈 자동
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 5.5
		webSettings.setLoadsImagesAutomatically(true);
		
		// 5.6 Cache 사용 안 함
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// The later setSupportMultipleWindows(true) overwrites this, so true is the value in
		// effect when the page loads.
		webSettings.setSupportMultipleWindows(false);
		
		// 5.7
		webSettings.setPluginsEnabled(true);
		
		// 5.8
		webSettings.setAllowFileAccess(false);
		
		// 5.9 
		webSettings.setSupportMultipleWindows(true);
		
		// 5.10
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Request focus for the webview
		webView.requestFocus();
		

		// 7. ChromeClient 설정
		WebChromeClient webChromeClient = new WebProgressClient(this);
		webView.setWebChromeClient(webChromeClient);
		
		// 8. webViewClient 구현 - 웹뷰에 대한 로드 전후 콜백
		WebViewClient webViewClient = new CommonWebViewClient();
		webView.setWebViewClient(webViewClient);
		

		// 11. 처음에 페이지를 로딩 시킨다. 
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		

		CSHubInternal.log("mj", getClass().getSimpleName() + " / " + "destory");

		
		// free view
		Util.recursiveRecycle(getWindow().getDecorView());
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 웹뷰 히스토리가 있으면 뒤로 이동, 없으면 화면을 닫는다.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	/**
	 * WebViewClient 서브 클래스
	 */
	class CommonWebViewClient extends WebViewClient {
		final ActivityCommonWebView activity = ActivityCommonWebView.this;
	
		private CommonWebViewClient() {}

		@Override
		public void onLoadResource(WebView view, String url) {
			CSHubInternal.log("mj", "WebViewClient onLoadResource : " + url);
			
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// Posted through runOnUiThread so the task runs on the main thread whichever thread
			// the callback came from.
			ActivityCommonWebView.this.runOnUiThread( new HideWebViewTask(this) );
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			ActivityCommonWebView.this.runOnUiThread( new ShowWebViewTask(this) );
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			CSHubInternal.log("mj", "WebViewClient shouldOverrideUrlLoading : " + url);
			Uri target = Uri.parse(url);
			// Example: if the page started on host A, a link to host B opens in an external
			// ACTION_VIEW activity and the WebView stays where it is. A link on host A, or any
			// link when the start URL had no host, is loaded here. Returning true in both cases
			// means the WebView never follows the link on its own.
			if (startHost != null && !startHost.equals(target.getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, target));
				return true;
			}
		
			
			view.loadUrl(url);

			return true;
		}
	}
	
	/**
	 * Page script calls these methods with string arguments; showAlert and showDialog post work to
	 * the UI thread, while openExternalUrl starts an activity directly.
	 */
	class JsBridge {
		final ActivityCommonWebView activity = ActivityCommonWebView.this;

		private JsBridge() {}

		public void showAlert(String openUrl){

			// WebView delivers bridge calls off the main thread, so the work is posted to it.
			ActivityCommonWebView.this.runOnUiThread( new YoutubeStartTask(this, openUrl) );
		}
		
		public void showDialog(String msg){
			
			ActivityCommonWebView.this.runOnUiThread( new MarketStartTask(this, msg) );
		
		}
		
		public void openExternalUrl(String openUrl){
			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(openUrl));
			// If no installed activity handles the parsed URI, startActivity throws
			// ActivityNotFoundException.
			startActivity(i);
		
		}
	}
}
