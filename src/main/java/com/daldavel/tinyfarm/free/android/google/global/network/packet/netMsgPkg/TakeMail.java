/*
 * Holds a mail's ID, a nickname, gold, cash, product and exp ints, and the updated UserInfo. All
 * are public fields with no logic.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class TakeMail extends NetMsg
{
	public UserInfo user;
	public String strNickName;
	public int i32MailID;
	public int i32GetGold;
	public int i32GetCash;
	public int i32GetProductNo;
	public int i32GetExp;
}
