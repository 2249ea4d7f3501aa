/*
 * Public-field Send subclass holding an int i32TID and a string strRecieptTID.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqInAppConFirmOlleh extends Send {
	public int i32TID;
	public String strRecieptTID;
}
