/*
 * Handles the item picked in the my-info edit screen's other choice dialog. Index 0 starts a
 * camera capture with code 2, 1 opens the gallery with code 3, and 2 opens the public avatar
 * editor.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

/**
	 * select action listener for alert dialog
	 */
	class MyInfoDialogListener implements DialogInterface.OnClickListener {
		final ActivityMyInfoEdit owner;
		
		MyInfoDialogListener(ActivityMyInfoEdit activity) {
			owner = activity;
		}
		
		public void onClick(DialogInterface dialogInterface, int i) {
            // The dialog is cancelled before acting, for every index, including ones no case
            // matches.
            dialogInterface.cancel();
            switch (i) {
                case 0:
                	owner.startCameraCapture(2);
                    break;
                case 1:
                    owner.pickImageFromGallery(3);
                    break;
                case 2:
                    owner.openPublicAvatarEditor();
                    break;
            }
        }
	}
