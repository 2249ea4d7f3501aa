/*
 * Holds a collection or mastery reward result and builds it from a JSONObject. Every field is read
 * with optInt, so each missing key gives 0 and absent data does not make the parse throw.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardInfo
{
    public int  i32AnimalNo;
    public int  i32CollectionNo;
    public int  i32AnimalMasteryLv;
    
    public int  i32FirstCollectionReward;
    public int  i32SecondCollectionReward;
    public int  i32FirstInventoryID;
    public int  i32SecondInventoryID;

    public int  i32RewardCash;
    public int  i32RewardGold;
    public int  i32RewardProductNo;
    public int  i32RewardExp;

    public static RewardInfo JSONObjectToRewardInfo(JSONObject jsonObject) throws JSONException
    {
        RewardInfo rInfo = new RewardInfo();

        rInfo.i32CollectionNo = jsonObject.optInt("CollectionNo");
        // The two collection rewards come from FirstReward and SecondReward, paired with the
        // inventory ids from InventoryID1 and InventoryID2.
        rInfo.i32FirstCollectionReward = jsonObject.optInt("FirstReward");
        rInfo.i32SecondCollectionReward = jsonObject.optInt("SecondReward");
        rInfo.i32FirstInventoryID = jsonObject.optInt("InventoryID1");
        rInfo.i32SecondInventoryID = jsonObject.optInt("InventoryID2");
        rInfo.i32AnimalNo = jsonObject.optInt("AnimalNo");
        // The mastery level is read from MasteryLv and paired with AnimalNo.
        rInfo.i32AnimalMasteryLv = jsonObject.optInt("MasteryLv");
        rInfo.i32RewardCash = jsonObject.optInt("RewardCash");
        rInfo.i32RewardExp = jsonObject.optInt("RewardExp");
        rInfo.i32RewardGold = jsonObject.optInt("RewardGold");
        rInfo.i32RewardProductNo = jsonObject.optInt("RewardProductNo");

        return rInfo;
    }
}
