/*
 * Send subclass whose constructor stores count in i32Count and allocates the zero-filled int array
 * dataID of that length.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class FarmCompleteList extends Send {
	public int i32MapNo;
	public int i32Count;
	public int dataID[];
	public FarmCompleteList(int count) {
		i32Count = count;
		dataID = new int[count];		
	}
}
