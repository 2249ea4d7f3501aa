/*
 * Public-field Send subclass carrying two strings, strSignature and strTransaction, both null
 * until set.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class InAppReceiptGoogle extends Send{
	public String strSignature;
	public String strTransaction;
}
