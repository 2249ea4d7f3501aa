/*
 * A count plus an ID. BuildingData sets the count to the number of build-limit entries.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class BuildLimit {
	public int i32Count;
	public long mID;
	
	public BuildLimit()
	{
		i32Count = 0;
		mID = 0;
	}
}
