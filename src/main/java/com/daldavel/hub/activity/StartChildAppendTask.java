/*
 * Starts childName through the local activity manager, pushes it on activityStack and shows its
 * window. The new view plays the fromOutToTop animation for the new top entry, unless it is the
 * only stack entry or the intent sets animation to "no".
 */
package com.daldavel.hub.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.daldavel.hub.internal.CSHubInternal;

class StartChildAppendTask implements Runnable {
    final TabGroupActivity activity;
    private final String childName;
    private final Intent intent;
    
    StartChildAppendTask(TabGroupActivity activity, String childName, Intent intent) {
        this.activity = activity;
        this.childName = childName;
        this.intent = intent;
    }

	public void run() {
		CSHubInternal.log("hub", "startChildActivity /"+childName+"/ in 3");
		Window w = activity.localActivityManager.startActivity(childName, intent);
        // The push happens after startActivity and before the size check, so a size of 1 means
        // this child is the root and gets no animation.
        activity.activityStack.add(childName);
        View view = w.getDecorView();
        
        if (activity.activityStack.size() > 1) { // <-- toplevel is not supposed to have an animation when pushed
        	if(!intent.hasExtra("animation") || !intent.getStringExtra("animation").equals("no")) {
    			// size()-1 is the entry just pushed, so the animation is chosen for childName
    			// itself.
    			view.startAnimation(activity.getNavigationAnimation(activity.activityStack.get(activity.activityStack.size() - 1), "fromOutToTop"));
        	}
        }
	
        activity.setContentView(view);

	}
}
