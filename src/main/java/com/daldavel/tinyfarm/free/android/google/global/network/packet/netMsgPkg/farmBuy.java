/*
 * Holds the outcome of buying a farm: three int gains, user and quest objects and the new
 * FarmInfo. It has no behaviour.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class farmBuy  extends NetMsg
{
	/**
	 * The gain ints default to 0, so an unset gain reads as no gain.
	 */
	public int i32GetExp;
	public int i32GetGold;
	public int i32GetCash;
	public UserInfo user;
	public QuestInfo quest;
	public FarmInfo farm;
}
