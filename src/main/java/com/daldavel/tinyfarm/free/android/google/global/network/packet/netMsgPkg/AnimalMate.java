/*
 * Holds the outcome of mating animals: model objects, several animals and two RewardInfo slots. It
 * has no int gain fields, unlike the buy, feed and love messages.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class AnimalMate extends NetMsg
{
	public UserInfo user;
	public QuestInfo quest;
	public MasteryInfo mastery;
	/**
	 * This is an array, where the other animal messages shown hold a single AnimalInfo. It starts
	 * as null until something assigns it.
	 */
	public AnimalInfo []animal;
	public RewardInfo reward;
	public RewardInfo collection;
}
