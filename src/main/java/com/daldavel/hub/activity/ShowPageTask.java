/*
 * Shows a previously built page view on the TabGroupActivity: it starts the fromInToTop animation
 * chosen for activityStack[index] on the view, then sets the view as the content view.
 */
package com.daldavel.hub.activity;

import android.view.View;

class ShowPageTask implements Runnable {
    final TabGroupActivity activity;
    private final View view;
    private final int index;
    
    ShowPageTask(TabGroupActivity activity, View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

	public void run() {
		view.startAnimation(activity.getNavigationAnimation(activity.activityStack.get(index), "fromInToTop"));
        activity.setContentView(view);
	}
}
