/*
 * Stores a calendar time as six plain int fields, all zero when unset. StringToWTime parses a
 * "yyyy-MM-dd HH:mm:ss" string into one. differanceFromCurrent rebuilds a calendar from the fields
 * and counts the whole days between that time and now.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import android.util.Log;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WTime
{
	public int i32Year ;
	public int i32Month;
	public int i32Day  ;
	public int i32Hour ;
	public int i32Minute;
	public int i32Second;

	public WTime()
	{
		i32Year = 0;						
		i32Month = 0;
		i32Day = 0;
		i32Hour = 0; 
		i32Minute = 0;
		i32Second = 0;
	}
	/**
	 * Null, empty or unparseable input returns the all-zero WTime rather than null or an
	 * exception.
	 */
	public static WTime StringToWTime(String strDate)
	{
		WTime rTime = new WTime();
		Date date = null;		
		if( strDate != null )
		{
			if(strDate.equals("") == false)
			{				
				SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREAN); 
				// With a ParsePosition, parse returns null on failure instead of throwing, and any
				// text after the seconds is ignored.
				date = simpledateformat.parse(strDate,new ParsePosition(0));
				if(date != null)
				{
					// Date counts years from 1900 and months from 0, so both are shifted to
					// calendar values here.
					rTime.i32Year   = date.getYear() + 1900;						
					rTime.i32Month  = date.getMonth() + 1;
					rTime.i32Day    = date.getDate();
					rTime.i32Hour   = date.getHours(); 
					rTime.i32Minute = date.getMinutes();
					rTime.i32Second = date.getSeconds();
				}
			}
		}
		
		return rTime;

	}
	public int differanceFromCurrent()
	{
		// The month is shifted back to the zero-based form that GregorianCalendar expects.
		Calendar thisCalendar = new GregorianCalendar(i32Year, i32Month - 1, i32Day, i32Hour, i32Minute, i32Second);
		Calendar curCalendar = new GregorianCalendar(Locale.KOREAN);
		Log.d("TEST", "thisCalendar"+thisCalendar.toString()+"curCalendar"+curCalendar.toString());
		long day = curCalendar.getTimeInMillis() - thisCalendar.getTimeInMillis();
		// A day is 86,400,000 ms, and the integer division drops any partial day.
		return (int)(day / (1000 * 60 * 60 * 24));
	}

}
