/*
 * Public-field Send subclass holding an order key string and a receiving user number.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class InAppReceipt_Samsung_Global extends Send{
	public String strOrderKey;
	public int i32RecvUserNo;
}
