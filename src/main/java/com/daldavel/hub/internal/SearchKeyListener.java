/*
 * Consumes the first press of the search key in a dialog by returning true, while repeats and all
 * other keys are passed on.
 */
package com.daldavel.hub.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Check Search Key Press Event
class SearchKeyListener implements android.content.DialogInterface.OnKeyListener
{
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		if (  (keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0) ) 
		{
			return true;
		}
		return false;
	}
}
