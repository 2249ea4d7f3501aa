/*
 * Places the hub icon through Dashboard and then makes the hub button visible. The button's id is
 * resolved by resource name, as in HubIconHideTask.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.ImageButton;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.ui.Dashboard;

class HubIconShowTask implements Runnable {
    private final int position;

    HubIconShowTask(int position) {
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 0 means TopLeft, 1 TopRight, 2 BottomLeft and 3 BottomRight. Any other value, such as -1
        // or 7, falls back to TopRight, the same as 1.
        if (this.position == 0) {
            Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_TopLeft);
        } else if (this.position == 1) {
            Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_TopRight);
        } else if (this.position == 2) {
            Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_BottomLeft);
        } else if (this.position == 3) {
            Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_BottomRight);
        } else {
            Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_TopRight);
        }
        // The button is made visible only after Dashboard has been told where to place it. Like
        // the hide task, this needs the button view to be present in the main activity's layout.
        int resourceId = HubConstant.mainActivity.getResources().getIdentifier("com2ushubbutton", "id", HubConstant.mainActivity.getPackageName());
        ImageButton hubButton = (ImageButton) HubConstant.mainActivity.findViewById(resourceId);
        hubButton.setVisibility(View.VISIBLE);
    }
}
