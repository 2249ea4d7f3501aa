/*
 * Starts childName through the local activity manager without changing activityStack, then shows
 * its window. The caller supplies index, the stack entry whose fromInToTop animation is used.
 */
package com.daldavel.hub.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.daldavel.hub.internal.CSHubInternal;

class StartChildWithAnimTask implements Runnable {
    final TabGroupActivity activity;
    private final String childName;
    private final Intent intent;
    private final int index;
    
    StartChildWithAnimTask(TabGroupActivity activity, String childName, Intent intent, int index) {
        this.activity = activity;
        this.childName = childName;
        this.intent = intent;
        this.index = index;
    }

	public void run() {
		CSHubInternal.log("hub", "startChildActivity /"+childName+"/ in 2");
		Window w = activity.localActivityManager.startActivity(childName, intent);
		View view = w.getDecorView();
		
		// An "animation" extra equal to "no" suppresses the animation; a missing extra or any
		// other value keeps it.
		if(!intent.hasExtra("animation") || !intent.getStringExtra("animation").equals("no")) {
		    // index must lie within activityStack, or get throws IndexOutOfBoundsException.
		    view.startAnimation(activity.getNavigationAnimation(activity.activityStack.get(index), "fromInToTop"));
		}
		
		activity.setContentView(view);
	}
}
