/*
 * Dialog click listener for the nation list in ActivityJoinAdditional. It turns the clicked row
 * into a two-letter country code, then shows that country's flag, name and calling code.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.Resource;

//Listener for nation list
final class NationPickerListener implements android.content.DialogInterface.OnClickListener {
	final ActivityJoinAdditional owner;
	
	NationPickerListener(ActivityJoinAdditional activityInstance) {
		owner = activityInstance;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
    	// which indexes the name-sorted list and is mapped to a flag index, which in turn indexes
    	// the codes sorted by flag. For example, row 3 mapped to flag index 40 takes code entry
    	// 40.
    	int flagIndex = CountryFlag.getInstance().getArraySortedByCountrynameToFlagIndex()[which];
    	owner.countryCode = CountryFlag.getInstance().getArrayCountry2code_SortedByFlagIndex()[flagIndex];
    	
    	// The flag is fetched with the row index which, not with flagIndex.
    	BitmapDrawable backicon = CountryFlag.getInstance().getRegionFlag(which);
        
        // The name and the calling code written into the phone field both come from the resolved
        // code, and they replace any text already in those fields.
        owner.countryName = CountryFlag.getInstance().getCountryNameWithCountry2Code(owner.countryCode);
        
        ((ImageView) owner.findViewById(Resource.R("R.id.imageView_nationImage"))).setImageDrawable(backicon);
        ((TextView) owner.findViewById(Resource.R("R.id.editText_Region"))).setText(owner.countryName);
        ((EditText) owner.findViewById(Resource.R("R.id.editText_phonenumber"))).setText(CountryFlag.getInstance().getCountryCallingCodeWithCountry2Code(owner.countryCode));
    }
}
