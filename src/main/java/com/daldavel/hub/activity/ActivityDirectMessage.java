/*
 * Shows a direct message list in a ListView that is built in code and added to the contents
 * container. The adapter is filled with five references to the current user. A
 * MessageListLoadDelegate is attached through OnScrollListenerForListView for loading as the list
 * scrolls. The refresh button only logs.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListView;
import com.daldavel.hub.internal.CSHubInternal;

public class ActivityDirectMessage extends Activity {
	

	private OnScrollListenerForListView scrollListener;
	private ListView listView;
	private LinearLayout contents;
	/**
	 * Items are added straight to the adapter's listData, and NotifyMessageAdapterTask is posted
	 * afterwards.
	 */
	DirectMessageListViewAdapter adapter;

	public void clickBtnRefresh(View v){
		
		CSHubInternal.log("mj", "리플레시");
	
	}
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		setTheme( Resource.R("R.style.HubTheme") );
		
		super.onCreate( savedInstanceState );
	
		// layout 지정
		setContentView( Resource.R("R.layout.hub_activity_direct_message") );
		

		// ListView 설정
		contents = (LinearLayout) findViewById(Resource.R("R.id.contents"));
		
		listView = new ListView(this);
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDrawSelectorOnTop(false);
		// No divider, a transparent cache hint and selector, and no focus, so rows draw without
		// the default list highlight.
		listView.setSelector(android.R.color.transparent);
		listView.setFocusable(false);
		contents.addView(listView);
		
		adapter = new DirectMessageListViewAdapter(this);
		listView.setOnItemClickListener( new DirectMessageItemClickListener(this) );

		
		// 동적 로딩을 위한 스크롤 이벤트 리스너 정의
		scrollListener = 
			new OnScrollListenerForListView( 
				this, 
				listView,  
				new MessageListLoadDelegate(this)
				);
		listView.setOnScrollListener(scrollListener);
		
		listView.setAdapter(adapter);
			
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		adapter.listData.add(currentUser);
		adapter.listData.add(currentUser);
		adapter.listData.add(currentUser);
		adapter.listData.add(currentUser);
		adapter.listData.add(currentUser);

		// onCreate already runs on the UI thread, so runOnUiThread runs the task at once instead
		// of queueing it.
		runOnUiThread(
			new NotifyMessageAdapterTask(this)
		);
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
	protected void onStop() {

		super.onStop();
	}	
}
