/*
 * Public-field Send subclass with InAppReceiptGoogle's two strings plus a receiving user number.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class PresentReceiptGoogle extends Send{
	public int i32RecvUserNo;
	public String strSignature;
	public String strTransaction;
}
