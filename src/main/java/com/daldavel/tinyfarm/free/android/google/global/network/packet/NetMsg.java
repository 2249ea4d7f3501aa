/*
 * Groups the decoded results of a network reply: user info, building and animal IDs, hunter data,
 * quests, wall posts and an error reply. There is no constructor, so every field is null or 0
 * until init runs. Packet's constructor runs init.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterShopList;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestList;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.WriteList;

public class NetMsg
{
	public UserInfo 	user;	

	public int i32BuildingID;	
	public int i32AnimalID;
	public AnimalInfo animalInfo;
	
	public HunterInfo	getHunterInfo;
						
	public HunterShopList	getHunterShop;
	public QuestList		questList;
	
	public WriteList		wallList;
	
	public Recv			errRecv;
	
	/**
	 * Each call replaces every object with a new one rather than clearing the old ones, so
	 * references taken earlier keep their previous contents.
	 */
	void init()
	{
		user = new UserInfo();
		i32BuildingID = 0;
		i32AnimalID = 0;
		animalInfo = new AnimalInfo();
		getHunterInfo	= new HunterInfo();
		getHunterShop	= new HunterShopList();
		questList = new QuestList();
		wallList = new WriteList();
		errRecv = new Recv();
	}
}
