/*
 * Tracks progress on one collection: its number, its animal, current and maximum counts, a
 * registration time (never null after construction) and a name.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class CollectionInfo {
	public int i32CollectionNo;
	public int i32AnimalNo;
	public int i32CurCnt;
	public int i32MaxCnt;
	public WTime dateRege;
	
	public String strCollectionName;
	
	public CollectionInfo()
	{
		i32CollectionNo = 0;
		i32AnimalNo = 0;
		i32CurCnt = 0;
		i32MaxCnt = 0;
		dateRege = new WTime();
	}
}
