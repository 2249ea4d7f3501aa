/*
 * Lets the keyboard's editor action on a login input submit the form by clicking the login button.
 */
package com.daldavel.hub.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
		final ActivityLogin owner;
		
		LoginEditorActionListener(ActivityLogin activity) {
			owner = activity;
		}
		
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        boolean flag = false;

	        // Only action id 4 triggers the click and reports the event as handled; any other
	        // action returns false, so default handling applies.
	        if (actionId == 4) {
	            owner.myInfoLoginButton.performClick();
	            flag = true;
	        }
	        
	        return flag;
	    }
	}
