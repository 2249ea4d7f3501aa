/*
 * Upgrades a building through UpgradeBuilding.php, sending its ID, an upgrade cash value and its
 * map. The reply is unpacked the same way as a purchase: gold, exp and cash, then member data,
 * then the first quest result or an empty one, then the building data, all tagged with the
 * building-buy type orders. A non-"Success" result goes to nativeSetBuyBuildingFail with the
 * reply's building ID and a zero position. Every reply ends with the receive state and the network
 * event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqUpgradeBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeBuildingPost extends ServerPost
{ 
	private final String SUB_URL = "UpgradeBuilding.php";
	//--------------------------------------------------------------------------------------------
	public UpgradeBuildingPost(){
		super();
	}
	
	//--------------------------------------------------------------------------------------------
	public boolean request(ReqUpgradeBuilding upgradeBuilding){
		RequestParams params = new RequestParams();
		params.put("BuildingID", String.valueOf(upgradeBuilding.i32BuildingID));
		// i32UpgradeCash goes out under the key UseCash.
		params.put("UseCash", String.valueOf(upgradeBuilding.i32UpgradeCash));
		params.put("MapNo", String.valueOf(upgradeBuilding.i32MapNo));
	
		return super.request(SUB_URL, params);
	}
	
	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		if(strJSONResult.equals("Success"))
		{
			// The read order differs from the purchase handler, but the values are still passed as
			// gold, exp, cash to match nativeSetBuyBuildingID's argument order.
			int getExp       = jsonObject.optInt("Exp");
			int getGold      = jsonObject.optInt("Gold");
			int getCash      = jsonObject.optInt("Cash");		
			nativeSetBuyBuildingID(getGold, getExp, getCash);
			
			UserInfo userInfo;
			// MemberData and BuildingData are both required; getJSONObject throws if either is
			// missing, which skips the state update and event.
			userInfo = UserInfo.JSONObjectToUserInfo(jsonObject.getJSONObject("MemberData"));					
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUIDINGBUY.getOrder(), userInfo);
			
			QuestInfo questInfo;
			// A missing or JSON-null QuestResultData passes an empty QuestInfo, so
			// nativeSetQuestInfo runs on every success. When results are present only index 0 is
			// used, and an empty array throws.
			if (!jsonObject.isNull("QuestResultData"))
			{								
				JSONArray questInfoArray = jsonObject.getJSONArray("QuestResultData");
				questInfo = QuestInfo.JSONObjectToQuestInfo(questInfoArray.getJSONObject(0));				
			}
			else 
			{
				questInfo = new QuestInfo();
			}
			nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), questInfo);				
			
			BuildingInfo	buildInfo;
			buildInfo = BuildingInfo.JSONObjectToBuildingInfo(jsonObject.getJSONObject("BuildingData"));
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), buildInfo);			
		}
		else 
		{
			int buildingID = jsonObject.optInt("BuildingID");
			// The upgrade request carries no position, so the failure is reported at 0,0.
			int posX = 0;
			int posY = 0;			
			nativeSetBuyBuildingFail(buildingID, posX, posY);
		}
		Log.d("NETWORK", "UPGRADE BUILDING SUCCESS");
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
