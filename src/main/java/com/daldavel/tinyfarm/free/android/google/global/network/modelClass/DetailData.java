/*
 * A count plus an ID. BuildingData sets the count to the number of building detail entries.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class DetailData {
	public int i32Count;
	public long mID;
	public DetailData() {
		i32Count = 0;
		mID = 0;
	}
}
