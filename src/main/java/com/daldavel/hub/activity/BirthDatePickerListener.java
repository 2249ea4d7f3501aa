/*
 * Date-set listener that records a birth date on ActivityJoinAdditional and writes it into
 * editText_Birth, ignoring any date after the current moment.
 */
package com.daldavel.hub.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;

import java.util.Calendar;

//Listener for date picker
final class BirthDatePickerListener implements DatePickerDialog.OnDateSetListener {
	final ActivityJoinAdditional owner;
	
	BirthDatePickerListener(ActivityJoinAdditional activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
	        int dayOfMonth) {
		
		Calendar date = Calendar.getInstance();
		// date keeps the current clock time and is built before today, so picking today's date is
		// not after today and is accepted.
		date.set(year, monthOfYear, dayOfMonth);
		Calendar today = Calendar.getInstance();
		
		// dates in the future are ignored
		if (date.after(today)) {

		} else {
			// Calendar months are zero-based, so month is stored plus one. Picking March gives
			// monthOfYear 2 and month 3, and the %2d padding then shows " 5. 3.1990" for 5 March
			// 1990.
			owner.year = year;
			owner.month = monthOfYear + 1;
			owner.day = dayOfMonth;
			
			((TextView) owner.findViewById(Resource.R("R.id.editText_Birth"))).setText(String.format("%2d.%2d.%4d", owner.day, owner.month, owner.year));
		}
	}
}
