/*
 * Handles TabGroupActivity child navigation. With no previous activity, it pushes childName on
 * activityStack, starts it through the local activity manager and shows its window. Otherwise it
 * only plays an exit animation on the previous activity's window: fromTopToOut when childName is
 * already on the stack, fromTopToIn when it is new.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import com.daldavel.hub.internal.CSHubInternal;

class StartChildActivityTask implements Runnable {
    final TabGroupActivity activity;
    private final Activity previousActivity;
    private final String childName;
    private final Intent intent;
    
    StartChildActivityTask(TabGroupActivity activity, Activity previousActivity, String childName, Intent intent) {
        this.activity = activity;
        this.previousActivity = previousActivity;
        this.childName = childName;
        this.intent = intent;

    }

	public void run() {
		// A null previous activity means there is nothing on screen to animate away, so the child
		// is pushed and shown directly; this is the only branch that changes the stack.
		if (previousActivity == null) {
            activity.activityStack.add(childName);
            CSHubInternal.log("hub", "startChildActivity /"+childName+"/ in 1");
            Window w = activity.localActivityManager.startActivity(childName, intent);
            activity.setContentView(w.getDecorView());
        } else {
        	// index is the current top of the stack; the stack must be non-empty here, since
        	// get(-1) throws.
        	int index = activity.activityStack.size() - 1;
            if (activity.activityStack.contains(childName)) {
            	
            	// The animation is skipped only when the intent carries an "animation" extra equal
            	// to "no"; a missing extra or any other value keeps it.
            	if(!intent.hasExtra("animation") || !intent.getStringExtra("animation").equals("no")) {
            		previousActivity.getWindow().getDecorView().startAnimation(activity.getNavigationAnimation(activity.activityStack.get(index), "fromTopToOut"));	
            	}
            	
            } else {
            	if(!intent.hasExtra("animation") || !intent.getStringExtra("animation").equals("no")) {
            		previousActivity.getWindow().getDecorView().startAnimation(activity.getNavigationAnimation(activity.activityStack.get(index), "fromTopToIn"));            		
            	}
            }
        }
	}
}
