/*
 * Public-field Send subclass holding a key, an order ID, a char cMarketResult, a user name string,
 * and sender and receiver user numbers.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReceiptConfirm_AD extends Send{
	public int i32Key;
	public int i32OrderID;
	public char cMarketResult;
	public String strUserName;
	public int i32UserNo;
	public int i32RecvUserNo;
}
