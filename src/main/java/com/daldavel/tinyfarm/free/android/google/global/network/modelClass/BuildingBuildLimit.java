/*
 * One step of a building's build cap: the member level and how many may be built at that level.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingBuildLimit {
	public int i32UserLv;
	public int i32BuildCount;
	
	public BuildingBuildLimit()
	{
		i32UserLv = 0;
		i32BuildCount = 0;
	}
	
	/**
	 * Both keys are required; getInt throws JSONException if "MemberLv" or "BuildCount" is
	 * missing.
	 */
	public static BuildingBuildLimit JSONObjectToThis(JSONObject oJson) throws JSONException
    {
		BuildingBuildLimit oData = new BuildingBuildLimit();
        oData.i32UserLv = oJson.getInt("MemberLv");
        oData.i32BuildCount = oJson.getInt("BuildCount");
    	
    	return oData;
    }
}
