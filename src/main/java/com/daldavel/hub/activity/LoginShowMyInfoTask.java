/*
 * Chooses what the login tab shows. For a non-temporary current user it opens the my-info screen
 * in the parent tab group with the "animation" extra set to "no"; for a temporary user it hides
 * the login window.
 */
package com.daldavel.hub.activity;

import android.content.Intent;
import android.view.View;

import com.daldavel.hub.internal.CSHubInternal;

class LoginShowMyInfoTask implements Runnable {
		final ActivityLogin owner;
		
		LoginShowMyInfoTask(ActivityLogin activity) {
			owner = activity;
		}
		
		public void run() {
            Intent intent;
            // The window is made visible first in both cases, and the temporary-user branch then
            // hides it again.
            owner.loginWindow.setVisibility(View.VISIBLE);

            if (CSHubInternal.getInstance().getCurrentUser().
            		isTemp() != true) {
                TabGroupActivity parentActivity = (TabGroupActivity) owner.getParent();
                intent = new Intent(owner.getParent(), ActivityMyInfoEx.class);
                intent.putExtra("animation", "no");
                parentActivity.startChildActivity("ActivityMyInfoEx", intent);
            } else {
                owner.loginWindow.setVisibility(View.GONE);
            }
        }
	}
