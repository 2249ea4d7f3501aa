/*
 * Hides the hub button in the main activity. Its view id is looked up by resource name at run
 * time. The layout must contain that view, and the task should run on the UI thread.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.ImageButton;

class HubIconHideTask implements Runnable {
    HubIconHideTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        int resourceId = HubConstant.mainActivity.getResources().getIdentifier("com2ushubbutton", "id", HubConstant.mainActivity.getPackageName());
        ImageButton hubButton = (ImageButton) HubConstant.mainActivity.findViewById(resourceId);
        hubButton.setVisibility(View.GONE);
    }
}
