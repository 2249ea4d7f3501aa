/*
 * Applies a choice from the region picker dialog. The clicked position follows the country-name
 * sort order; it is mapped through CountryFlag to a flag index and then to a country code, and the
 * activity's flag image and region field are updated to match.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.api.resource.CountryFlag;

class RegionSelectListener implements DialogInterface.OnClickListener {
    final ActivityAccountEditRegion region;
    
    RegionSelectListener(ActivityAccountEditRegion region) {
        this.region = region;
    }

	public void onClick(DialogInterface dialog, int which) {
		// The position is turned into an index in flag order, which is the order the country-code
		// array is sorted by.
		int resIndex = CountryFlag.getInstance().getArraySortedByCountrynameToFlagIndex()[which];
		region.countryCode = CountryFlag.getInstance().getArrayCountry2code_SortedByFlagIndex()[resIndex];
		
		// The flag is looked up by the name-sorted position itself, not by resIndex.
		BitmapDrawable bd = CountryFlag.getInstance().getRegionFlag(which);
        
    	region.countryName = CountryFlag.getInstance().getCountryNameWithCountry2Code(region.countryCode);
    		
    	region.flagImage.setImageDrawable(bd);
    	region.regionField.setText(region.countryName);
	}
}
