/*
 * Handles the item picked in the my-info edit screen's dialog. The dialog is cancelled first; then
 * index 0 starts a camera capture with code 5, 1 opens the gallery with code 6, and 2 starts
 * PrivateAvatarUploadTask on a new thread.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

class MyInfoAvatarDialogListener implements DialogInterface.OnClickListener {
		final ActivityMyInfoEdit owner;
		
		MyInfoAvatarDialogListener(ActivityMyInfoEdit activity) {
			owner = activity;
		}
		
		public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
            switch (i) {
                case 0:
                	owner.startCameraCapture(5);
                    break;
                case 1:
                    owner.pickImageFromGallery(6);
                    break;
                case 2:
                    new Thread(new PrivateAvatarUploadTask(owner)).start();
                    break;
            }
        }
	}
