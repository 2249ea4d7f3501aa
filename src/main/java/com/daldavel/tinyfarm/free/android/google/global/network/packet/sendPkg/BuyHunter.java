/*
 * Public-field Send subclass holding i32BuildingID, i32HunterNo and i32MapNo, with no methods.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class BuyHunter extends Send {
	public int i32BuildingID;
	public int i32HunterNo;
	public int i32MapNo;
}
