/*
 * Holds a product number and cash and gold ints beside a UserInfo. It has no logic.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class CashBuy extends NetMsg
{
	public UserInfo user;
	public int i32ProductNo;
	public int i32Cash;
	public int i32Gold;
}
