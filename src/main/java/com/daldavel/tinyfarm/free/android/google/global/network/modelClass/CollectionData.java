/*
 * Holds one collection definition: up to five member animal numbers, the collection's own animal
 * and number, and two sets of rewards, read from a server JSON object.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionData {
	public int[] i32AnimalList;
	public int i32AnimalNo;
	public int i32CollectionNo;
	public int i32RewardCash;
	public int i32RewardExp;
	public int i32RewardGold;
	public int i32RewardProductNo;
	
	public int i32SecondRewardCash;
	public int i32SecondRewardExp;
	public int i32SecondRewardGold;	
	public int i32SecondRewardProductNo;	
	
	public CollectionData() {
		// The member list is fixed at five slots, so any later entries are not stored; unused
		// slots stay 0.
		i32AnimalList = new int[5];
		
		i32AnimalNo = 0;
		i32CollectionNo = 0;
		i32RewardCash = 0;
		i32RewardExp = 0;
		i32RewardGold = 0;
		i32RewardProductNo = 0;		
	}
	
	/**
	 * The second reward fields are not set in the constructor, but Java already defaults them to
	 * 0.
	 */
	public static CollectionData JSONObjectToThis(JSONObject oJson) throws JSONException
    {
		CollectionData oCollection = new CollectionData();
		
		// "AnimalList" is optional: if it is missing or null, all five slots stay 0. If it is
		// present, "AnimalNo1" to "AnimalNo3" are required, and "AnimalNo4" and "AnimalNo5"
		// default to 0.
		if(oJson.isNull("AnimalList") == false) {
			oCollection.i32AnimalList[0] = oJson.getJSONObject("AnimalList").getInt("AnimalNo1");
			oCollection.i32AnimalList[1] = oJson.getJSONObject("AnimalList").getInt("AnimalNo2");
			oCollection.i32AnimalList[2] = oJson.getJSONObject("AnimalList").getInt("AnimalNo3");
			oCollection.i32AnimalList[3] = oJson.getJSONObject("AnimalList").optInt("AnimalNo4");
			oCollection.i32AnimalList[4] = oJson.getJSONObject("AnimalList").optInt("AnimalNo5");
		}
    	
		// These six keys are required; getInt throws JSONException if any one is missing.
		oCollection.i32AnimalNo = oJson.getInt("AnimalNo");
		oCollection.i32CollectionNo = oJson.getInt("CollectionNo");
		oCollection.i32RewardCash = oJson.getInt("RewardCash");
		oCollection.i32RewardExp = oJson.getInt("RewardExp");
		oCollection.i32RewardGold = oJson.getInt("RewardGold");
		oCollection.i32RewardProductNo = oJson.getInt("RewardProductNo");
		
		// The second reward set comes from keys with the "_5" suffix. Each is optional and becomes
		// 0 when absent.
		oCollection.i32SecondRewardCash = oJson.optInt("RewardCash_5");
		oCollection.i32SecondRewardExp = oJson.optInt("RewardExp_5");
		oCollection.i32SecondRewardGold = oJson.optInt("RewardGold_5");	
		oCollection.i32SecondRewardProductNo = oJson.optInt("RewardProductNo_5");	
		
    	return oCollection;
    }
}
