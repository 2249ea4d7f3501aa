/*
 * Holds a quest's type and number, gold, cash, exp and product reward ints, and the updated
 * UserInfo as plain fields.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class QuestComplete extends NetMsg
{
	public int  i32QuestType;
	public int  i32QuestNo;
	public int  i32RewardGold;
	public int  i32RewardCash;
	public int  i32RewardExp;
	public int  i32RewardProductNo;
	public UserInfo user;
}
