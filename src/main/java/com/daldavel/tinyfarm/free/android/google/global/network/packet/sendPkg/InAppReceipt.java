/*
 * Public-field Send subclass holding a price, a product ID string and a long confirmKey.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class InAppReceipt extends Send{
	public int i32Price;
	public String strProductID;
	public long confirmKey;
}
