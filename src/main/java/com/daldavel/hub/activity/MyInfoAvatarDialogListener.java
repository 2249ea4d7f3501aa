package com.daldavel.hub.activity;

import android.content.DialogInterface;

class MyInfoAvatarDialogListener implements DialogInterface.OnClickListener {
		final ActivityMyInfo owner;
		
		MyInfoAvatarDialogListener(ActivityMyInfo activity) {
			owner = activity;
		}
		
		public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
            switch (i) {
                case 0:
                	owner.startImageSelect(5);
                    break;
                case 1:
                    owner.uploadPublicImage(6);
                    break;
                case 2:
                    owner.onAvatarDialogThirdItem();
                    break;
            }
        }
	}
