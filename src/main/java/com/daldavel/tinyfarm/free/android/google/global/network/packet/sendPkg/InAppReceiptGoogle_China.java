/*
 * Public-field Send subclass holding a long i64RecvHud_uid, an int receiving user number and
 * strPid.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class InAppReceiptGoogle_China extends Send{
	public long i64RecvHud_uid;
	public int	i32RecvUserNo;
	public String strPid;
}
