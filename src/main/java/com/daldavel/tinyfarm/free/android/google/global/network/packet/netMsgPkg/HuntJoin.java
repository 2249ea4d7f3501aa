/*
 * Pairs a QuestInfo with a building ID int for joining a hunt.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class HuntJoin extends NetMsg
{
	public QuestInfo quest;
	public int i32BuildingID;
}
