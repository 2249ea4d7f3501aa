/*
 * Holds one seed or crop entry: prices, growth time, life, level limit, seed number, sell rewards,
 * costume number and image file, read from a server JSON object.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmData {
	public int i32BuyCash;
	public int i32BuyGold;
	public int i32GrowthTime;
	public int i32Life;
	public int i32LimitLv;
	public int i32SeedNo;
	public int i32SellExp;
	public int i32SellGold;
	public String strImageFileName;
	public int i32CostumeNo;

	
	public FarmData() {
		i32BuyCash = 0;
		i32BuyGold = 0;
		i32GrowthTime = 0;
		i32LimitLv = 0;
		i32SeedNo = 0;
		i32SellExp = 0;
		i32SellGold = 0;
		i32CostumeNo = 0;
	}
	
	/**
	 * Every key is optional. A missing number becomes 0 and a missing "ImageFileName" becomes an
	 * empty string, so this parse never fails on absent keys. i32Life is not set in the
	 * constructor, but Java already defaults it to 0.
	 */
	public static FarmData JSONObjectToThis(JSONObject oJson) throws JSONException
    {
		FarmData oData = new FarmData();
        
        oData.i32BuyCash	= oJson.optInt("BuyCash");
        oData.i32BuyGold	= oJson.optInt("BuyGold");
        oData.i32GrowthTime	= oJson.optInt("GrowthTime");
        oData.i32Life	= oJson.optInt("Life");
        
        oData.i32LimitLv	= oJson.optInt("LimitLv");
        oData.i32SeedNo	= oJson.optInt("SeedNo");
        oData.i32SellExp	= oJson.optInt("SellExp");
        oData.i32SellGold	= oJson.optInt("SellGold");
        oData.i32CostumeNo	= oJson.optInt("CostumeNo");
        oData.strImageFileName	= oJson.optString("ImageFileName");
    	
    	return oData;
    }
}
