package com.daldavel.hub.activity;

import android.content.DialogInterface;

/**
	 * select action listener for alert dialog
	 */
	class MyInfoDialogListener implements DialogInterface.OnClickListener {
		final ActivityMyInfo owner;
		
		MyInfoDialogListener(ActivityMyInfo activity) {
			owner = activity;
		}
		
		public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
            switch (i) {
                case 0:
                	owner.startImageSelect(2);
                    break;
                case 1:
                    owner.uploadPublicImage(3);
                    break;
                case 2:
                    owner.onUploadDialogThirdItem();
                    break;
            }
        }
	}
