/*
 * Holds one per-level row of a building's figures: animation number, build and produce times,
 * cost, rewards, sell price, level gate, upgrade level and passive value. BuildingData creates one
 * of these for each element of its detail array.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingDetailData {
	public int i32AniNo;
	public int i32BuildTime;
	public int i32ProduceTime;
	public int i32Cash;
	public int i32Exp;
	public int i32Gold;
	public int i32SellGold;
	public char cLimitLv;
	public int i32UpgradeLv;
	public int i32Passive;

	
	public BuildingDetailData() {
		i32AniNo = 0;
		i32BuildTime = 0;
		i32ProduceTime = 0;
		i32Cash = 0;
		i32Exp = 0;
		i32Gold = 0;
		cLimitLv = 0;
		i32UpgradeLv = 0;
		i32Passive = 0;
	}
	
	/**
	 * Every key except "SellGold" is read with getInt and throws JSONException when missing.
	 * "SellGold" uses optInt and falls back to 0. "AnimationNo" fills i32AniNo.
	 */
	public static BuildingDetailData JSONObjectToThis(JSONObject oJson) throws JSONException
    {
		BuildingDetailData oData = new BuildingDetailData();
        oData.i32AniNo 		= oJson.getInt("AnimationNo");
        oData.i32BuildTime 		= oJson.getInt("BuildTime");
        oData.i32Cash  		= oJson.getInt("Cash");
        oData.i32Exp 			= oJson.getInt("Exp");
        oData.i32Gold = oJson.getInt("Gold");
        oData.i32SellGold = oJson.optInt("SellGold");
        // The level limit is stored as an unsigned 16-bit char, so -1 would become 65535.
        oData.cLimitLv = (char)oJson.getInt("LimitLv");
        oData.i32Passive = oJson.getInt("PassiveValue");
        oData.i32UpgradeLv = oJson.getInt("UpgradeLv");
        oData.i32ProduceTime = oJson.getInt("ProduceTime");
    	
    	return oData;
    }
}
