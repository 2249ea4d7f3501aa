/*
 * Records one collection reward: animal and collection numbers, cash, exp, gold and product
 * rewards, a registration time (never null after construction) and a name.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class CollectionReward {
	
	public int i32AnimalNo;
	public int i32CollectionNo;
	public int i32RewardCash;
	public int i32RewardExp;
	public int i32RewardGold;
	public int i32RewardProductNo;
	public WTime dateReg;
	
	public String strCollectionName;
	
	public CollectionReward()
	{
		i32AnimalNo = 0;
		i32CollectionNo = 0;
		i32RewardCash = 0;
		i32RewardExp = 0;
		i32RewardGold = 0;
		i32RewardProductNo = 0;
		dateReg = new WTime();
	}
}
