/*
 * Fetches the member record. On a "Success" result it splits MemberData into three native updates,
 * in this order: event and account extras, three progress flags, and a full UserInfo. Each field
 * read looks up the same MemberData object again. After the Success branch, the receive state is
 * set and the network event fired whatever the result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberDataPost extends ServerPost {
	private static final String SUB_URL = "GetMemberData.php";
	
	public boolean request()
	{
		return super.request(SUB_URL, null);
	}

	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
		
		if(strJSONResult.equals("Success"))
		{
			// Fields are read with optInt or optString, so a missing field becomes 0 or an empty
			// string. Only a missing MemberData object itself throws.
			int nEventKey = json.getJSONObject("MemberData").optInt("EventKey");
			int nEventType = json.getJSONObject("MemberData").optInt("EventType");
			String strEventURL = json.getJSONObject("MemberData").optString("EventURL");
			// Narrowing the int to a char sends a 16-bit value, so 1 becomes the char with code 1,
			// not the digit '1'.
			char blLocalPush = (char)json.getJSONObject("MemberData").optInt("LocalPush");
			
			int nPresent = json.getJSONObject("MemberData").optInt("Present");
			int nMaxMasteryLv = json.getJSONObject("MemberData").optInt("MaxAnimalMastery");
			
			nativeSetMemberExData(nEventKey, nEventType, strEventURL, blLocalPush, nPresent, nMaxMasteryLv);
			
			// The same narrowing keeps only the low 16 bits, so a value such as 65537 would arrive
			// as 1.
			char preFeedAnimal = (char)json.getJSONObject("MemberData").optInt("MealAnimals");
			char preBuyFarm = (char)json.getJSONObject("MemberData").optInt("BuySeeds");
			char preCompleteFarm = (char)json.getJSONObject("MemberData").optInt("FarmsComplete");
			
			nativeSetPreData(preFeedAnimal, preBuyFarm, preCompleteFarm);
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo(json.getJSONObject("MemberData"));
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.GETMEMBER.getOrder(), uInfo);
		}
		
		Log.d("NETWORK", "GET MEMBERS DATA SUCCESS");
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
