/*
 * On every tab switch in TabController, hides the soft keyboard, redraws the tab indicators from
 * the tab index stored in Dashboard to the new current tab, and then stores the new index.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import com.daldavel.hub.api.ui.Dashboard;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final TabController controller;
    
    TabChangeListener(TabController controller) {
        this.controller = controller;
    }

	public void onTabChanged(String tabId) {
		InputMethodManager inputManager = (InputMethodManager) controller.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(controller.tabHost.getApplicationWindowToken(), 0);
		// Order matters: updateTabSelection needs the old index, so Dashboard.setTabIndex must run
		// after it.
		controller.updateTabSelection(controller.tabHost, Dashboard.getTabIndex(), controller.tabHost.getCurrentTab());
		Dashboard.setTabIndex(controller.tabHost.getCurrentTab());
	}
}
