/*
 * Focus listener for the login screen whose onFocusChange is empty, so focus changes have no
 * effect.
 */
package com.daldavel.hub.activity;

import android.view.View;

class LoginFocusListener implements View.OnFocusChangeListener {
		final ActivityLogin owner;
		
		LoginFocusListener(ActivityLogin activity) {
			owner = activity;
		}
		
		public void onFocusChange(View v, boolean hasFocus) {
        }
	}
