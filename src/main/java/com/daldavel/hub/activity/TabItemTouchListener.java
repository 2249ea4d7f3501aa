/*
 * Touch handler for one tab indicator: a press switches the TabHost to this indicator's tabIndex,
 * and down and up events are reported as consumed while other actions, such as move, are not.
 */
package com.daldavel.hub.activity;

import android.view.MotionEvent;
import android.view.View;

import com.daldavel.hub.internal.CSHubInternal;

class TabItemTouchListener implements View.OnTouchListener {
    final TabController.TabIndicatorView tabItem;
    private final int tabIndex;
    
    TabItemTouchListener(TabController.TabIndicatorView tabItem, int tabIndex) {
        this.tabItem = tabItem;
        this.tabIndex = tabIndex;
    }

	public boolean onTouch(View v, MotionEvent event) {
		
		
		boolean isConsumed = false;
		
        if (event.getAction()  ==  MotionEvent.ACTION_DOWN) {
            CSHubInternal.log("mj", "HubTabItemView ACTION_DOWN");
            
            isConsumed = true;
            // If the controller or its tabHost is null, the NullPointerException is caught and the
            // down event is reported as not consumed, so the view's normal touch handling runs.
            try{
            	tabItem.controller.tabHost.setCurrentTab(tabIndex);
            } catch (NullPointerException e) {
            	isConsumed = false;
            } 
        } else if (event.getAction()  ==  MotionEvent.ACTION_UP) {
            CSHubInternal.log("mj", "HubTabItemView ACTION_UP");
            isConsumed = true;
        }
        

		
		return isConsumed;
	}

	
}
