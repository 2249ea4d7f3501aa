/*
 * Fetches the building shop list from the server, sending the app's package name and bundle
 * version. On "Success" it turns each entry of the Buildings array into a BuildingData and passes
 * the whole array, with its count, to native code.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>BuildingShopPost</h1>
 * 건물 상점데이터를 받아오기와 관련된 Network Post 이다.
 * @category Network
 */
public class BuildingShopPost extends ServerPost{	
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "BuildingShop.php";
 	
	public boolean request(int category) 
	{    
		RequestParams params = new RequestParams();
		// mainActivity is inherited, since it is not declared in this class.
		params.put("BundleIdentifier", mainActivity.getPackageName());
		params.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		
		return super.request(SUB_URL, params);
 	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{	
		super.success(response);
		
		if (strJSONResult.equals("Success"))
		{
			// An empty Buildings array gives count 0 and sends an empty array.
			JSONArray array = response.getJSONArray("Buildings");
			int count = array.length();
			BuildingData[] bdataArray = new BuildingData[count];

			for (int i=0; i<count; i++)
			{
				JSONObject jResult = array.getJSONObject(i);
				// Each entry keeps its index, so native code sees the server's order.
				bdataArray[i] = BuildingData.JSONObjectToBuildingData(jResult);
			}
			nativeSetPacketMsgBuildingData(count, bdataArray);
			
			Log.d("NETWORK", "GET BUILDING DATA SUCCESS");
			
			// The receive state and event are set only on a "Success" result; other results leave
			// them untouched.
			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
			callNetworkEvent();	
		}
	}

}
