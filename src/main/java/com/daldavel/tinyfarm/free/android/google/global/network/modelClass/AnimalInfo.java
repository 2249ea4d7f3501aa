/*
 * Holds the live state of one placed animal: growth and hunger timestamps, happiness values, map
 * position, level, and the last user who interacted with it. The constructor gives every timestamp
 * a fresh WTime, so the date fields are never null. The static factory reads these values from a
 * server JSON object, and on absent keys it falls back to zero, empty or new-WTime values instead
 * of failing.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimalInfo {
	public WTime dateBeginGrowth;
	public WTime dateEndGrowth;
	public WTime dateHungryUpdate;
    
	public int i32AnimalID;
	public int i32AnimalNo;
	public int i32BaseHappiness;
	public int i32AniHappiness;
	public int i32ReqHappiness;
	public int i32MateGold;
	public int i32BuyGold;
	
	public int i32GrowthInterval;
	
	public int i32GrowthTime;
	public int i32HungryInterval;
	public int i32PosiX;
	public int i32PosiY;
	public int i32Happiness;
	public int i32TalkNo;
	public int i32TalkState;
	public int i32TalkInterval;
	
	public int i32SellGold;
    
    public char cLv;
	
	
	public int		i32GiveLoveUserNo;
	public long		i64GiveLoveHubID;
	public String	strGiveLoveName;
    
    /**
     * The talk fields, i32Happiness and i32SellGold are not set here and keep Java's default of 0.
     */
    public AnimalInfo(){
		i32AnimalID = 0;
		i32AnimalNo = 0;
		i32BaseHappiness = 0;
		i32AniHappiness = 0;
		i32ReqHappiness = 0;
		i32MateGold = 0;
		i32BuyGold = 0;
		
		i32GrowthInterval = 0;
		
		i32GrowthTime = 0;
		i32HungryInterval = 0;
	
		cLv = 0;
		i32PosiX = 0;
		i32PosiY = 0;
		
		i32GiveLoveUserNo = 0;			//현재 애니을 상호작용한 유저번호
		i64GiveLoveHubID = 0;			//현재 애니을 상호작용한 유저 허브번호
		strGiveLoveName = "";			//현재 애니을 상호작용한 유저 닉네임. 	
		
		dateBeginGrowth = new WTime();
	    dateEndGrowth = new WTime();
	    dateHungryUpdate = new WTime();
	}
    
    public static AnimalInfo JSONObjectToAnimalInfo(JSONObject oJson) throws JSONException
    {
    	AnimalInfo oAnimalInfo = new AnimalInfo();
    
        // isNull is true both for a missing key and for JSON null, and either case gives an empty
        // WTime. Otherwise the raw value is turned into text with toString and passed to
        // WTime.StringToWTime.
        oAnimalInfo.dateBeginGrowth  =  oJson.isNull("BeginGrowthPeriod") ? new WTime() : WTime.StringToWTime(oJson.get("BeginGrowthPeriod").toString());
        oAnimalInfo.dateEndGrowth    =  oJson.isNull("EndGrowthPeriod") ? new WTime() : WTime.StringToWTime(oJson.get("EndGrowthPeriod").toString());
        oAnimalInfo.dateHungryUpdate =  oJson.isNull("HungryUpdateDate") ? new WTime() : WTime.StringToWTime(oJson.get("HungryUpdateDate").toString());

        // optInt gives 0 for any missing key, so a partial object still yields an AnimalInfo. Note
        // the key names differ from the fields in places: "PosX"/"PosY" feed i32PosiX/i32PosiY and
        // "BreedingGold" feeds i32MateGold.
        oAnimalInfo.i32AnimalID      = oJson.optInt("AnimalID");
        oAnimalInfo.i32AnimalNo      = oJson.optInt("AnimalNo");   
        oAnimalInfo.i32BaseHappiness = oJson.optInt("BaseHappiness");
        oAnimalInfo.i32BuyGold       = oJson.optInt("BuyGold");
        oAnimalInfo.i32GrowthInterval= oJson.optInt("GrowthInterval");
        oAnimalInfo.i32GrowthTime    = oJson.optInt("GrowthTime");
        oAnimalInfo.i32Happiness     = oJson.optInt("Happiness");
        oAnimalInfo.i32HungryInterval= oJson.optInt("HungryInterval");
        // The char cast stores the level as an unsigned 16-bit value, so -1 would become 65535.
        oAnimalInfo.cLv              = (char) oJson.optInt("Lv");
        oAnimalInfo.i32PosiX         = oJson.optInt("PosX");
        oAnimalInfo.i32PosiY         = oJson.optInt("PosY");
        oAnimalInfo.i32MateGold      = oJson.optInt("BreedingGold");
        oAnimalInfo.i32SellGold		 = oJson.optInt("SellGold");
        
        // The required happiness is always reset to 0 here and is not read from the JSON.
        // i32AniHappiness is not read either.
        oAnimalInfo.i32ReqHappiness	 = 0;
        
        oAnimalInfo.i32GiveLoveUserNo 		= oJson.optInt("GiveLove_UserNo");
        // The hub ID is read as a long because it is stored in a 64-bit field; optLong gives 0
        // when the key is missing.
        oAnimalInfo.i64GiveLoveHubID 		= oJson.optLong("GiveLove_hubuid");
        // optString gives an empty string when the nickname key is missing, matching the
        // constructor's default.
        oAnimalInfo.strGiveLoveName 			= oJson.optString("GiveLove_NickName");
    	
    	return oAnimalInfo;
    }


}
