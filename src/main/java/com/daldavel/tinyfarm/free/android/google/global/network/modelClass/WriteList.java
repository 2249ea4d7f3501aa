/*
 * Pairs a count with a fixed ten-slot WallData array whose slots start null.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class WriteList
{
	public int i32Count;			
	public WallData[] wall = new WallData[10];	
	public WriteList(){}	
}
