/*
 * Holds the outcome of buying a building: user and quest objects, three int gains and the new
 * BuildingInfo. Every field is public and set from outside.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class BuyBuilding extends NetMsg
{
	public UserInfo user;
	public QuestInfo quest;
	/**
	 * The three gain ints default to 0 when unset.
	 */
	public int i32GetExp;
	public int i32GetGold;
	public int i32GetCash;
	public BuildingInfo building;
}
