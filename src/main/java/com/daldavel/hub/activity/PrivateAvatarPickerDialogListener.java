package com.daldavel.hub.activity;

import android.content.DialogInterface;

/**
 * Maps a tap in the three-item private avatar dialog to an action on the edit activity. Camera
 * capture is started with 2, a gallery pick with 3, and index 2 opens the public avatar editor.
 */
class PrivateAvatarPickerDialogListener implements DialogInterface.OnClickListener
{
    final ActivityMyInfoEdit activity;
    
    PrivateAvatarPickerDialogListener(final ActivityMyInfoEdit activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is cancelled first, so an unknown index just closes it.
        dialog.cancel();
        switch (which) {
            case 0: {
                this.activity.startCameraCapture(2);
                break;
            }
            case 1: {
                this.activity.pickImageFromGallery(3);
                break;
            }
            case 2: {
                this.activity.openPublicAvatarEditor();
                break;
            }
        }
    }
}
