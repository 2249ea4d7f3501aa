/*
 * When the page animation ends, destroys the child activity registered under activityStack[index]
 * in the local activity manager and removes that entry from the stack.
 */
package com.daldavel.hub.activity;

import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {
    final TabGroupActivity activity;
    private final int index;
    
    PageAnimationListener(TabGroupActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

	public void onAnimationEnd(Animation animation) {
        // Destroy must come before remove because it looks up the id at index; removing first
        // would shift the list and destroy a different child, or throw when index was the last
        // entry.
        activity.localActivityManager.destroyActivity(activity.activityStack.get(index), true);
        activity.activityStack.remove(index);
	}

	public void onAnimationRepeat(Animation animation) {	}
	public void onAnimationStart(Animation animation) { }
}
