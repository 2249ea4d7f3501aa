/*
 * Turns a tap in a three-item avatar dialog into an action on the edit activity. The clicked index
 * picks camera capture, a gallery pick or a refresh of the public avatar.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

class AvatarPickerDialogListener implements DialogInterface.OnClickListener
{
    final ActivityMyInfoEdit activity;
    
    AvatarPickerDialogListener(final ActivityMyInfoEdit activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is cancelled before anything else runs. For an index outside 0 to 2 the
        // switch then does nothing more.
        dialog.cancel();
        switch (which) {
            case 0: {
                this.activity.startCameraCapture(5);
                break;
            }
            case 1: {
                this.activity.pickImageFromGallery(6);
                break;
            }
            case 2: {
                this.activity.refreshPublicAvatar();
                break;
            }
        }
    }
}
