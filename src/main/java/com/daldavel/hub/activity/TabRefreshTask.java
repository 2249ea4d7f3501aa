/*
 * Redraws the tab indicators with the stored Dashboard tab index as both the old and the new
 * selection, reapplying the current tab's state without switching tabs.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class TabRefreshTask implements Runnable {
    final TabController controller;
    
    TabRefreshTask(TabController controller) {
        this.controller = controller;
    }

	public void run() {
		controller.updateTabSelection(controller.tabHost, Dashboard.getTabIndex(), Dashboard.getTabIndex());
	}
}
