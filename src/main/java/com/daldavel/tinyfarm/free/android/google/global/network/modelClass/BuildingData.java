/*
 * Holds a building's catalogue entry together with its per-level detail rows and its level-based
 * build limits. The static factory reads the scalar fields, then parses the "BuildingDetailData"
 * and "BuildingLimitData" arrays into BuildingDetailData and BuildingBuildLimit objects. It also
 * records each array's length in detailData and buildLimit, so each count matches the size of its
 * array.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingData {
	public int i32BuildingNo;
	public int i32Category;
	public int i16FunctionNo;
	public char cShop;
	public String strImageFileName;
	public String strBuildingName;
	public String strSoundName;
	public DetailData detailData;
	public BuildingDetailData[] ptBuildingDetail;
	public BuildLimit buildLimit;
	public BuildingBuildLimit[] ptBuildingLimit;
	
	/**
	 * detailData and buildLimit are created here because the factory writes their counts directly
	 * and needs them to exist.
	 */
	public BuildingData() {
		i32BuildingNo = 0;
		i32Category = 0;
		i16FunctionNo = 0;
		strImageFileName = "";
		strBuildingName = "";
		strSoundName = "";
		detailData = new DetailData();
		buildLimit = new BuildLimit();
	}
	
	
	public static BuildingData JSONObjectToBuildingData(JSONObject oJson) throws JSONException
    {
    	BuildingData oBuildingData = new BuildingData();

        oBuildingData.i32BuildingNo = oJson.getInt("BuildingNo");
        oBuildingData.i32Category = oJson.getInt("Category");
        // A null or missing "FunctionNo" becomes 0; getInt alone would throw in that case.
        oBuildingData.i16FunctionNo = oJson.isNull("FunctionNo") ?0 : oJson.getInt("FunctionNo");
        // The char cast keeps the low 16 bits as an unsigned value.
        oBuildingData.cShop = (char)oJson.getInt("Shop");
        oBuildingData.strImageFileName = oJson.getString("ImageFileName");
        oBuildingData.strSoundName = oJson.getString("SoundName");
        // getJSONArray throws JSONException if the key is missing, so both arrays must be present.
        // They may be empty, which gives a count of 0 and a zero-length array.
        JSONArray array = oJson.getJSONArray("BuildingDetailData");
        // The count mirrors the array length: three detail entries give i32Count 3 and a
        // three-element ptBuildingDetail.
        oBuildingData.detailData.i32Count = array.length();
        oBuildingData.ptBuildingDetail = new BuildingDetailData[array.length()];
        for(int i=0; i<array.length(); i++)
        {
        	oBuildingData.ptBuildingDetail[i] = BuildingDetailData.JSONObjectToThis(array.getJSONObject(i));
        }
        
        // The limit array follows the same pattern: its length goes into buildLimit.i32Count, and
        // each element is parsed into ptBuildingLimit.
        JSONArray LimitArray = oJson.getJSONArray("BuildingLimitData");
        oBuildingData.buildLimit.i32Count = LimitArray.length();
        oBuildingData.ptBuildingLimit = new BuildingBuildLimit[LimitArray.length()];
        for(int i=0; i<LimitArray.length(); i++)
        {
        	oBuildingData.ptBuildingLimit[i] = BuildingBuildLimit.JSONObjectToThis(LimitArray.getJSONObject(i));
        }
    	
    	return oBuildingData;
    }
	
}
