/*
 * Send subclass batching BuyFarm entries; the constructor sets i32count and allocates dataID with
 * that many slots, each null until assigned.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class BuyFarmList extends Send {
	public int i32MapNo;
	public int i32count;
	public BuyFarm[] dataID;
	public BuyFarmList(int count) {
		i32count = count;
		dataID = new BuyFarm[count];
	}
}
