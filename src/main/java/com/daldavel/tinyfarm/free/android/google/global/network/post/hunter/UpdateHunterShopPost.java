/*
 * Asks the server to refresh the player's hunter shop for a map. A Success reply gives native code
 * the update time and the offered hunter numbers, plus member data when present; a null MyHunters
 * list becomes an empty shop with a zero time. The network state and event change only on a
 * Success reply; other statuses leave them untouched here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHunterShopPost extends ServerPost{
	private final String SUB_URL;

	public UpdateHunterShopPost() {
		SUB_URL = "UpdateHunterShop.php";
	}
	public boolean request(ReqHunter reqHunter){
			
		RequestParams params = new RequestParams();
		
		params.put("MapNo", String.valueOf(reqHunter.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success")){
			if(!result.isNull("MyHunters")){
				long lastUpdate = 0;
				
				// getJSONObject throws if the outer UpdateDate key is missing, which skips every
				// native update and the event.
				JSONObject obj =  result.getJSONObject("UpdateDate");
				// optLong without a default returns 0 when the inner UpdateDate is missing or not
				// numeric. The value is passed on as read, with no clamping of negatives.
				lastUpdate = obj.optLong("UpdateDate");
				
				JSONArray arrayMyHunter = result.getJSONArray("MyHunters");
				int myHunterCount = arrayMyHunter.length();
				int[] myHunterArray = new int[myHunterCount];
				for(int i = 0; i<myHunterCount; i++){
					JSONObject objNo = arrayMyHunter.getJSONObject(i);
					// getInt throws if an entry lacks HunterNo, aborting before anything is sent
					// to native code.
					myHunterArray[i] = objNo.getInt("HunterNo");
				}
				nativeSetHunterShop(lastUpdate, myHunterCount, myHunterArray);
				// Member data is optional here, and the shop update above has already been sent
				// whether or not it is present.
				if(!result.isNull("MemberData")){
		    		JSONObject jObjMemberData = result.getJSONObject("MemberData");
		            UserInfo userInfo = UserInfo.JSONObjectToUserInfo(jObjMemberData);
		            nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.HUNTERLIST.getOrder(), userInfo);
				}
			}else{
				nativeSetHunterShop(0, 0, null);
			}
			Log.d("NETWORK", "UPDATE HUNTERSHOP SUCCESS");
			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
			callNetworkEvent();
		}
	}
	
	
}
