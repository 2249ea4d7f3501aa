/*
 * Holds the outcome of selling an animal: model objects, two int gains and a reward. It is a plain
 * field holder with no methods.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class AnimalSell extends NetMsg
{
	public UserInfo user;
	public QuestInfo quest;
	public MasteryInfo mastery;
	public int i32GetExp;
	public int i32GetGold;
	/**
	 * Only the ID is carried, with no AnimalInfo, since the sold animal has no state left to send.
	 */
	public int i32AnimalID;
	public RewardInfo reward;
}
