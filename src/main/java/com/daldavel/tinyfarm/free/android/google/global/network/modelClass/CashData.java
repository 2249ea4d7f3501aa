/*
 * Holds one shop product entry: cash and gold prices, reward value, animation number, level limit,
 * visibility flag, earlier price, bonus, new and sale flags, and image file, read from a server
 * JSON object.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class CashData {
	public int i32BuyCash;
	
	public int i32ProductID;
	public int i32BuyGold;
	public int i32Reward;
	public int i32AniNo;
	public int i32LimitedLv;
	public char cShopShow;
	public int i32ProductBeforePrice;
	public int i32ProductBonus;
	public char byProductNew;
	public char byProductSale;
	public String strImageFileName;
	
	public CashData() {
		i32BuyCash = 0;
	}
	
	/**
	 * "ProductNo", "BuyGold", "BuyCash", "Value", "AniNo", "LimitLv", "Show" and "ImageFileName"
	 * are required and throw JSONException when missing. "BeforePrice", "Bonus", "New" and "Sale"
	 * are optional and become 0. The "Value" key fills i32Reward.
	 */
	public static CashData JSONObjectToThis(JSONObject oJson) throws JSONException
    {
		CashData oData 		= new CashData();
        
        oData.i32ProductID	= oJson.getInt("ProductNo");
        oData.i32BuyGold	= oJson.getInt("BuyGold");
        oData.i32BuyCash	= oJson.getInt("BuyCash");
        oData.i32Reward	= oJson.getInt("Value");
        oData.i32AniNo	= oJson.getInt("AniNo");
        oData.i32LimitedLv	= oJson.getInt("LimitLv");
        
        oData.cShopShow	= (char)oJson.getInt("Show");
        oData.i32ProductBeforePrice	= oJson.optInt("BeforePrice");
        oData.i32ProductBonus	= oJson.optInt("Bonus");
        oData.byProductNew	= (char)oJson.optInt("New");
        oData.byProductSale	= (char)oJson.optInt("Sale");
        oData.strImageFileName	= oJson.getString("ImageFileName");
    	
    	return oData;
    }
}
