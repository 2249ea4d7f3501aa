/*
 * Represents one wall post, filled from a JSON object by the static factory. Each optInt, optLong
 * or optString call gives 0 or "" for a missing key.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class WallData
{
	public int i32WallID;
	public int i32WriteUserNo;
	public int i32WriteType;
	public long i64WriterHubID;         
	public long i64WallTime;
	/**
	 * The factory never assigns this, so it stays an all-zero WTime.
	 */
	public WTime  dateWrite = new WTime();
	public String strWriteNickName;
	public String strToNickName ;
	public String strContent;
	public WallData(){}
	public static WallData JSONObjectToWallData(JSONObject jsonObj) throws JSONException
	{
		WallData wallData = new WallData();
			wallData.i32WallID  		 = jsonObj.optInt("WallID");
			wallData.i32WriteUserNo = jsonObj.optInt("WriteUserNo");
			wallData.i64WriterHubID	 = jsonObj.optLong("WriteHub_uid");
			// The value comes from the "WriteInterval" key as a raw long, with no conversion into
			// a time.
			wallData.i64WallTime 	 = jsonObj.optLong("WriteInterval");
			wallData.i32WriteType 	 = jsonObj.optInt("WallType");
			wallData.strWriteNickName 	 = jsonObj.optString("WriteNickName");
			wallData.strToNickName 		 = jsonObj.optString("RecvUserNickName");
			wallData.strContent 			 = jsonObj.optString("Contents");
			return wallData;		
	}
	
}
