/*
 * Holds a hunt result: user, quest and mastery objects, a HuntingComplete result and two
 * RewardInfo slots. It has no int gain fields; any gains must be read from the contained objects.
 * It is a plain holder with public fields.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HuntingComplete;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class HuntComplete extends NetMsg
{
	public UserInfo user;
	public QuestInfo quest;
	public HuntingComplete result;
	public MasteryInfo mastery;
 	public RewardInfo reward;
	public RewardInfo collection;
}
