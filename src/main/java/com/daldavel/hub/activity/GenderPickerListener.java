/*
 * Dialog click listener for ActivityAccountEditGender that maps the chosen item to a one-letter
 * gender code and updates the shown label to match.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

import com.daldavel.hub.api.resource.Resource;

/**
* Listener for choosing gender
*/
final class GenderPickerListener implements android.content.DialogInterface.OnClickListener {
	final ActivityAccountEditGender owner;
	
	GenderPickerListener(ActivityAccountEditGender activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		// Index 0 gives M, 1 gives F and 2 gives U; any other index leaves the previous gender
		// unchanged.
		switch(which) {
		case 0 :
			owner.gender = "M";
			break;
		case 1 :
			owner.gender = "F";
			break;
		case 2:
			owner.gender = "U";
			break;
		}
		
		// A null gender and U share the not-specified text. For example, index 5 with no earlier
		// choice shows that text.
		if( owner.gender == null || owner.gender.equals("U") ) {
			owner.genderText.setText(owner.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_NOT")));
		} else if( owner.gender.equals("M") ) {
			owner.genderText.setText(owner.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_MAN")));
		} else if( owner.gender.equals("F") ) {
			owner.genderText.setText(owner.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_WOMAN")));
		}
	}
}
