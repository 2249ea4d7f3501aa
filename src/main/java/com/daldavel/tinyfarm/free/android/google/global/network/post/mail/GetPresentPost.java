/*
 * Claims one present by its index and reports the updated present list, the cash and gold
 * received, and the refreshed member data to native code. Parsing follows GetPresentBoxPost, with
 * PresentIDX, Cash and Gold added and a UserInfo built from MemberData. The RECEIVE state and
 * network event are sent at the end whether or not the result was Success.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.mail;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MailData;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.GetGift;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPresentPost extends ServerPost {
	private final String SUB_URL = "GetPresent.php";
	public boolean request(GetGift getGift){
		RequestParams requestParams = new RequestParams();
		requestParams.put("UserNo", String.valueOf(getGift.i32UserNo));
		requestParams.put("PresentIDX", String.valueOf(getGift.i32PresentID));
		return super.request(SUB_URL, requestParams);
	}

	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		if(strJSONResult.equals("Success")){
			if(!response.isNull("PresentList")){
				int i32MaxMail	= response.optInt("TotalPresent");
				
				JSONArray arrayMail	= response.getJSONArray("PresentList");
				int i32Size			= arrayMail.length();
				MailData[] data		= new MailData[i32Size];
				
				for(int i = 0; i< i32Size; i++){
					data[i] = MailData.JSONObjectToMailData(arrayMail.getJSONObject(i));
				}
				// Missing PresentIDX, Cash or Gold values read as 0 through optInt.
				int i32PresentIndex	= response.optInt("PresentIDX");
				int i32GetCash		= response.optInt("Cash");
				int i32GetGold		= response.optInt("Gold");
				
				nativeSetGetGiftData(i32MaxMail, i32Size, data, i32PresentIndex, i32GetCash, i32GetGold);
				// getJSONObject throws if MemberData is absent, but only after
				// nativeSetGetGiftData has already run, so the state and event calls below are
				// then skipped.
				UserInfo uInfo = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.GETGIFT.getOrder(), uInfo);
			}
			else{
				// Member data is not updated when PresentList is null.
				nativeSetGetGiftData(0, 0, null, 0, 0, 0);
			}
			Log.d("NETWORK", "PRESENT START SUCCESS");
		}
		else{
			Log.d("NETWORK", "PRESENT START FAIL");
		}
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
