/*
 * Public-field Send subclass holding a sender's and a receiver's user number plus a product
 * number.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class InAppStart_AD extends Send{
	public int i32UserNo;
	public int i32RecvUserNo;
	public int i32ProductNo;
}
