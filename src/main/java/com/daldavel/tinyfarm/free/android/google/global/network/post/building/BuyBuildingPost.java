/*
 * Sends a building purchase to BuyBuilding.php with its map position and flip flag, then unpacks
 * the reply. On "Success" it passes four things to the native setters in this order: gold, exp and
 * cash; the member data; the first quest result, or an empty one; and the new building's data. On
 * any other result it passes the building ID and position from the reply to
 * nativeSetBuyBuildingFail. Either way it then sets the network state to receive and raises the
 * network event, so the results are already passed along when the event fires.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyBuildingPost extends ServerPost
{ 
	private final String SUB_URL = "BuyBuilding.php";
	//--------------------------------------------------------------------------------------------
	public BuyBuildingPost(){
		super();
	}
	
	//--------------------------------------------------------------------------------------------
	public boolean request(BuyBuilding buyBuilding){
		RequestParams params = new RequestParams();
		params.put("BuildingNo", String.valueOf(buyBuilding.i32BuildingNo));
		params.put("PosX", String.valueOf(buyBuilding.i32PosiX));
		params.put("PosY", String.valueOf(buyBuilding.i32PosiY));
		// The int cast makes String.valueOf produce a decimal number, so a flip value of 1 is sent
		// as "1".
		params.put("Reverse", String.valueOf((int) buyBuilding.cFlip));
		params.put("MapNo", String.valueOf(buyBuilding.i32MapNo));
		
	
		return super.request(SUB_URL, params);
		
	}
	
	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		// strJSONResult is inherited and is checked only after super.success has run; any result
		// other than exactly "Success" takes the failure branch.
		if(strJSONResult.equals("Success"))
		{
			// optInt yields 0 for a missing or non-numeric key, so an absent field reads as zero
			// rather than throwing.
			int getGold      = jsonObject.optInt("Gold");
			int getExp       = jsonObject.optInt("Exp");
			int getCash      = jsonObject.optInt("Cash");
			nativeSetBuyBuildingID(getGold, getExp, getCash);
			
			UserInfo userInfo;
			// Unlike the optInt reads, getJSONObject throws JSONException if MemberData is
			// missing, which leaves success before the state update and event.
			userInfo = UserInfo.JSONObjectToUserInfo(jsonObject.getJSONObject("MemberData"));				
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUIDINGBUY.getOrder(), userInfo);
			// isNull is true both for a missing key and for JSON null; in either case an empty
			// QuestInfo is still passed, so the quest setter is called on every success.
			if (!jsonObject.isNull("QuestResultData"))
			{			
				QuestInfo questInfo;
				
				JSONArray questInfoArray = jsonObject.getJSONArray("QuestResultData");
				// Only the first quest result is used, and an empty array makes getJSONObject(0)
				// throw.
				questInfo = QuestInfo.JSONObjectToQuestInfo(questInfoArray.getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), questInfo);		
			}
			else 
			{
				QuestInfo questInfo;
				questInfo = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), questInfo);		
			}
			
			BuildingInfo	buildInfo;
			buildInfo = BuildingInfo.JSONObjectToBuildingInfo(jsonObject.getJSONObject("BuildingData"));
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), buildInfo);			
			Log.d("NETWORK", "BUY BUILDING SUCCESS");			
		}
		else 
		{
			// These are the failure fields from the reply; any that are missing reach
			// nativeSetBuyBuildingFail as 0.
			int buildingID = jsonObject.optInt("BuildingID");
			int posX = jsonObject.optInt("PosX");
			int posY = jsonObject.optInt("PosY");			
			nativeSetBuyBuildingFail(buildingID, posX, posY);
			Log.d("NETWORK", "BUY BUILDING FAIL");
		}		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
	

	
	
	
}
