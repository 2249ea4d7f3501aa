/*
 * Loads every building on one user's map from GetBuildings.php. On "Success" it first passes the
 * member data, or an empty UserInfo when none came back. It then converts each entry of
 * "Buildings" into a BuildingInfo and passes the count, the user number, the visit bonus and the
 * array together to nativeSetReqBuildingInfos. A missing visit bonus or member data is replaced by
 * a default-constructed object; the receive state and network event follow in every case.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.VisitBonus;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBuildingsPost extends ServerPost
{
	private final String SUB_URL = "GetBuildings.php";
	//--------------------------------------------------------------------------------------------
	public GetBuildingsPost(){
		super();
	}

	//--------------------------------------------------------------------------------------------
	public boolean request(ReqBuildingList reqBuilding){
		// The constructor form adds UserNo, and put adds MapNo beside it.
		RequestParams params = new RequestParams("UserNo", String.valueOf(reqBuilding.i32UserNo));
		params.put("MapNo", String.valueOf(reqBuilding.i32MapNo));

		return super.request(SUB_URL, params);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		if(strJSONResult.equals("Success"))
		{
			JSONArray 	arrayBuilding; 
			VisitBonus visitBonus;
			BuildingInfo[]	bInfoArray; 
			int i32BInfoArrayLength;
			int i32UserNo;
			UserInfo	userInfo;
			
			// "Buildings" is required: getJSONArray throws if it is missing or null, unlike
			// VisitBonus and MemberData, which have fallbacks.
			arrayBuilding = jsonObject.getJSONArray("Buildings");
			i32BInfoArrayLength = arrayBuilding.length();
			// optInt gives 0 when the reply has no UserNo.
			i32UserNo =  jsonObject.optInt("UserNo");
			if(jsonObject.isNull("VisitBonus")){		// Check if VisitBonus is null
				visitBonus = new VisitBonus();
			}
			else{
				visitBonus = VisitBonus.JSONObjectToVisitBonus(jsonObject.getJSONObject("VisitBonus"));
			}
			
			// The array is sized from the reply's list, so the count passed to
			// nativeSetReqBuildingInfos matches it; an empty list gives count 0 and a zero-length
			// array.
			bInfoArray = new BuildingInfo[i32BInfoArrayLength];
			
			if (!jsonObject.isNull("MemberData"))
			{
				userInfo = UserInfo.JSONObjectToUserInfo(jsonObject.getJSONObject("MemberData"));				
				// User info is passed before the building list, so it is already set when
				// nativeSetReqBuildingInfos runs.
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDING.getOrder(), userInfo);
			}
			else 
			{
				userInfo = new UserInfo();
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDING.getOrder(), userInfo);
			}
						
			for(int i = 0; i < i32BInfoArrayLength; i++)
			{
				bInfoArray[i] = BuildingInfo.JSONObjectToBuildingInfo(arrayBuilding.getJSONObject(i));
			}
			
			nativeSetReqBuildingInfos(i32BInfoArrayLength, i32UserNo, visitBonus, bInfoArray);
			Log.d("NETWORK", "GET BUILDINGS SUCCESS");
		}
		
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
