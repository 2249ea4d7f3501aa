/*
 * Holds the state of one placed building: build and produce intervals, ID, catalogue number,
 * level, flip and upgrade flags, map position, and the build and produce timestamps. The
 * constructor leaves the dates and ptData null. The static factory always replaces the dates with
 * WTime objects, but it never sets ptData, so ptData stays null until code elsewhere assigns it.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingInfo {
	public int i32BuildInterval;
	public int i32ProduceInterval;
	public int i32BuildTime;
	public int i32BuildingID;
	public int i32BuildingNo;
	public int i32Category;
	public char cLv;
	public char cFlip;
	public char cUpgrade;
	public int i32PassiveValue;
	public int i32PosiX;
	public int i32PosiY;
	
	public WTime dateBeginBuild;
	public WTime dateEndBuild;
	public WTime dateEndProduce;
    
	public BuildingData ptData;
	
	public BuildingInfo(){
		i32BuildInterval = 0;
		i32ProduceInterval = 0;
		i32BuildTime = 0;
		i32BuildingID = 0;
		i32BuildingNo = 0;
		i32Category = 0;
		cLv = 0;
		cFlip = 0;
		cUpgrade = 0;
		i32PassiveValue = 0;
		i32PosiX = 0;
		i32PosiY = 0;
		
		dateBeginBuild = null;
		dateEndBuild = null;
		dateEndProduce = null;
		ptData = null;
	}
    
    /**
     * Most keys use optInt and fall back to 0. "Upgrading" uses getInt, so the parse throws
     * JSONException if that key is absent.
     */
    public static BuildingInfo JSONObjectToBuildingInfo(JSONObject oJson) throws JSONException
    {
    	BuildingInfo oBuildingInfo = new BuildingInfo();
        
    	 oBuildingInfo.i32BuildInterval   = oJson.optInt("BuildInterval");
    	 oBuildingInfo.i32ProduceInterval = oJson.optInt("ProduceInterval");
         oBuildingInfo.i32BuildTime       = oJson.optInt("BuildTime");
         oBuildingInfo.i32BuildingID      = oJson.optInt("BuildingID");
         oBuildingInfo.i32BuildingNo      = oJson.optInt("BuildingNo");
         oBuildingInfo.i32Category      = oJson.optInt("Category");
         oBuildingInfo.cLv                = (char) oJson.optInt("Lv");
         oBuildingInfo.i32PassiveValue = oJson.optInt("PassiveValue");
         oBuildingInfo.i32PosiX           = oJson.optInt("PosX");
         oBuildingInfo.i32PosiY           = oJson.optInt("PosY");
         // The "Reverse" key feeds cFlip, stored as an unsigned 16-bit char.
         oBuildingInfo.cFlip        = (char) oJson.optInt("Reverse");
         oBuildingInfo.cUpgrade           = (char) oJson.getInt("Upgrading");
             
    
         // isNull is checked first so that get, which throws on a missing key, is only reached
         // when a value exists. An empty string is also treated as absent: "BeginBuildDate": ""
         // gives new WTime() and does not call StringToWTime.
         oBuildingInfo.dateBeginBuild = ((!oJson.isNull("BeginBuildDate")) && (!oJson.get("BeginBuildDate").toString().equals(""))) ? WTime.StringToWTime(oJson.get("BeginBuildDate").toString()) : new WTime();
         oBuildingInfo.dateEndBuild = ((!oJson.isNull("EndBuildDate")) && (!oJson.get("EndBuildDate").toString().equals(""))) ? WTime.StringToWTime(oJson.get("EndBuildDate").toString()) : new WTime();
         oBuildingInfo.dateEndProduce = ((!oJson.isNull("EndProduceDate")) && (!oJson.get("EndProduceDate").toString().equals(""))) ? WTime.StringToWTime(oJson.get("EndProduceDate").toString()) : new WTime();
    	
    	return oBuildingInfo;
    }
}
