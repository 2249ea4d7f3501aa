package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.Toast;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

/** Short notices shown over the game. */
public class Notification {

	private static final int AVATAR_SIZE_DIP = 40;

	/* "Welcome" toast with the user's nickname and avatar; may be called from any thread */
	public static void playWelcome(String nickname, Bitmap avatar) {
		Activity activity = CSHubInternal.getInstance().getMainActivity();
		String text = activity.getResources().getString(Resource.R("R.string.HUB_TEXT_WELCOME")) + " " + nickname;
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AVATAR_SIZE_DIP,
				activity.getResources().getDisplayMetrics());
		new ImageUpdateRunnable(activity, Toast.LENGTH_LONG, size, size, avatar, text).run();
	}
}
