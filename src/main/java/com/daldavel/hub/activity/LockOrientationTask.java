/*
 * Sets the TabController's requested orientation to SCREEN_ORIENTATION_SENSOR, so the device
 * sensor decides the screen orientation.
 */
package com.daldavel.hub.activity;

import android.content.pm.ActivityInfo;

class LockOrientationTask implements Runnable {
    final TabController controller;
    
    LockOrientationTask(TabController controller) {
        this.controller = controller;
    }

	public void run() {
        controller.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
