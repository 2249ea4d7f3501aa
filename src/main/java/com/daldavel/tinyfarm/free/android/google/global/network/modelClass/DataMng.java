/*
 * Groups a file name, a data ID, an entry count and a struct size. The file name starts as null
 * and the numbers start at 0.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class DataMng {
	public String strFile;
	public long dataID;
	public int i32Count;
	public int i32StructSize;
	
	public DataMng() {
		strFile = null;
		dataID = 0;
		i32Count = 0;
		i32StructSize = 0;
	}
}
