/*
 * Public-field Send subclass holding an app number, an md5str string, a user number, and the ints
 * i32Gold, i32Cash, i32Exp and i32Love.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqPromotionReward extends Send {
	public int i32AppNo;
	public String md5str;
	public int i32UserNo;
	public int i32Gold;
	public int i32Cash;
	public int i32Exp;
	public int i32Love;

}
