/*
 * Holds a user's profile and farm counters as read from a server JSON reply. The static factory
 * fills a new instance key by key with optInt, optLong and optString, so a missing key leaves 0 or
 * "" instead of throwing. Date strings become WTime values through WTime.StringToWTime. The final
 * step derives days since last login from the parsed login date, so that date must be assigned
 * before it.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo
{
	public int i32UserNo;
	public int i32MaxAnimal;
	public int i32LoveRefillInterval ;
	public int i32MaxFriendCount;
	public int i32LoveRefillTime;
	public int i32MainMapNo;
	public int i32BeachMaxCashAnimal;
	public int i32HouseLv;
	
	public long i64Hub_uid;
	public String strUserID;
	public String strNickName;
	/**
	 * These three dates start null, but the factory always assigns each one a WTime, either parsed
	 * or all-zero.
	 */
	public WTime  dateLastLoginDate = null;
	public WTime  dateLoveRefillDate= null;
	public WTime  dateRegDate = null;
	
	
	/**
	 * The factory never reads this field, so it stays 0 after JSONObjectToUserInfo.
	 */
	public int i32MaxAnimalBarn;
	public int i32MaxCashAnimalBarn;
	public int i32MaxGoldAnimalBarn;
	public int i32MaxCashAnimal;
		
	public int i32MaxGoldAnimal;
	public int i32Cash;
	public int i32Gold;
	public int i32Exp;
	public int i32MapSize;
	public int i32MaxLvExp;
	public int i32CurLvExp;
	 
	public int i32MainQuest;
	public int i32SubQuest;
	
	
	public int i32LastWallWriteID;
	
	
	
	public int i32TimePerBell;
	public int i32daysSinceLastLogin;
	public char blUpdateFromGuestFormal;
	public char blNewCollectionAnimal;
	public char blNewInven;
	public char blPush;
	public char blEventReward;
	public char cLV;
	public short i16Love;
	public short i16MaxLove;
		
	public int i32TabjoyInterval; 
	public int i32FacebookLike;
	public int i32InduceAd;
	public int i32AdBonusGold;
	public int i32AnimalCount;
	public int i32CashFarmCount;
	public int i32FriendCount;
	public int i32AdBonusCount;
	public WTime dateSendFreeGift;
	
	

	
	/**
	 * Several fields come from keys whose names differ from the field name: MainQuest from
	 * "Tutorial", LoveRefillTime from "LoveRefillMinute", TimePerBell from "HourPerBell",
	 * LastWallWriteID from "WallID" and BeachMaxCashAnimal from "Map2_MaxCashAnimal".
	 */
	static public UserInfo JSONObjectToUserInfo(JSONObject jsonObj) throws JSONException { 
		 UserInfo userInfo = new UserInfo();
		 // The cast to short keeps only the low 16 bits, so a value above 32767 wraps to a
		 // negative number.
		 userInfo.i16Love	  	= (short)jsonObj.optInt("Love");           
		 userInfo.i16MaxLove	  	= (short)jsonObj.optInt("MaxLove"); 
		 userInfo.strUserID 			= jsonObj.optString("UserID");
		 userInfo.i32CurLvExp 		= jsonObj.optInt("CurLvExp");
		 userInfo.i32MaxLvExp 		= jsonObj.optInt("MaxLvExp");
		 // isNull is true both for a missing key and for JSON null, and either case gives an
		 // all-zero WTime. A string that fails to parse also ends up all zero.
		 userInfo.dateLastLoginDate 	= jsonObj.isNull("LastLoginDate") ? new WTime() : WTime.StringToWTime(jsonObj.get("LastLoginDate").toString());
		 userInfo.i32UserNo 			= jsonObj.optInt("UserNo");
		 userInfo.i32Gold 			= jsonObj.optInt("Gold"); 
		 userInfo.i32Exp 			= jsonObj.optInt("EXP");
		 userInfo.i32MainMapNo	= jsonObj.optInt("MainMapNo"); 
		 		 
		 userInfo.i32BeachMaxCashAnimal = jsonObj.optInt("Map2_MaxCashAnimal");
		 // The cast to char wraps negative ints, so -1 becomes 65535.
		 userInfo.blPush 				 = (char)jsonObj.optInt("PushOn");
		 userInfo.strNickName        = jsonObj.optString("NickName");
		 userInfo.i32MapSize    		 = jsonObj.optInt("MapSize"); 
		 userInfo.i32Cash   			 = jsonObj.optInt("Cash");           
		 userInfo.cLV   				 = (char)jsonObj.optInt("Lv");
		 userInfo.i16Love	  		 = (short)jsonObj.optInt("Love");
		 userInfo.i32LoveRefillInterval  = jsonObj.optInt("LoveRefillInterval");
		 userInfo.i32LoveRefillTime  = jsonObj.optInt("LoveRefillMinute");
		 userInfo.i32MaxAnimal 	 = jsonObj.optInt("MaxAnimal");
		 userInfo.i32MaxGoldAnimal = jsonObj.optInt("MaxGoldAnimal");
		 userInfo.i32MaxCashAnimal = jsonObj.optInt("MaxCashAnimal");
		 userInfo.i32MainQuest 	 = jsonObj.optInt("Tutorial");
		 userInfo.i32SubQuest 	 = jsonObj.optInt("SubQuestNo");
		 userInfo.i32MaxFriendCount = jsonObj.optInt("MaxFriendCount"); 
		 userInfo.i32MaxGoldAnimalBarn 	= jsonObj.optInt("MaxGoldAnimalStorage"); 
		 userInfo.i32MaxCashAnimalBarn 	= jsonObj.optInt("MaxCashAnimalStorage");
		 userInfo.i32LastWallWriteID 			= jsonObj.optInt("WallID");
		 
		 userInfo.i64Hub_uid				= jsonObj.optLong("hub_uid");
	
		 userInfo.i32TimePerBell			= jsonObj.optInt("HourPerBell");
		 userInfo.i32TabjoyInterval = jsonObj.optInt("TabjoyInterval");
		 userInfo.i32FacebookLike	= jsonObj.optInt("FacebookLike");
		 
		 userInfo.i32InduceAd				= jsonObj.optInt("InduceAd");
		 userInfo.i32AdBonusGold			= jsonObj.optInt("AdBonusGold");
		 userInfo.i32AdBonusCount	= jsonObj.optInt("AdBonusCount");
		 userInfo.blEventReward = (char)jsonObj.optInt("EventConfirm");
		 userInfo.dateLoveRefillDate 	= jsonObj.isNull("LoveRefillDate") ? new WTime() : WTime.StringToWTime(jsonObj.get("LoveRefillDate").toString());
		 userInfo.dateRegDate 	= jsonObj.isNull("RegDate") ? new WTime() : WTime.StringToWTime(jsonObj.get("RegDate").toString());
		

		 
		 // The day count is truncated, so 47 hours gives 1. An all-zero login date becomes a
		 // calendar date about two thousand years back, which yields a count in the hundreds of
		 // thousands rather than 0.
		 userInfo.i32daysSinceLastLogin = userInfo.dateLastLoginDate.differanceFromCurrent();
		 
		 return  userInfo;
	}
}
