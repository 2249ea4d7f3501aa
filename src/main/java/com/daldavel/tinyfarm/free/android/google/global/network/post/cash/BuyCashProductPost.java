/*
 * Sends a purchase request for one cash-shop product. On a "Success" result it pushes the returned
 * cash, gold and product number, the refreshed member data and a quest result to native code.
 * strJSONResult is read only after super.success has run. The receive state and network event are
 * signalled whatever the result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.cash;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCashProductPost extends ServerPost {

	@SuppressWarnings("unused")
	private final String SUB_URL = "BuyCashProduct.php";
	
	public boolean request(int nNumber)
	{
		RequestParams params = new RequestParams();	
		// The product number goes over as a decimal string, so 12 is sent as "12".
		params.put("ProductNo", String.valueOf(nNumber));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
		
		if(strJSONResult.equals("Success"))
		{ 
			// optInt yields 0 for a missing key, so an absent Cash, Gold or ProductNo reaches
			// native code as 0 instead of throwing.
			int nCash = json.optInt("Cash");
			int nGold = json.optInt("Gold");
			int productNo = json.optInt("ProductNo");
			
			nativeSetCashBuy(nCash, nGold, productNo);
			
			UserInfo userInfo = UserInfo.JSONObjectToUserInfo(json.getJSONObject("MemberData"));
			
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.CASHBUY.getOrder(), userInfo);
			// Only the first QuestResultData entry is used. When the key is absent or null, an
			// empty QuestInfo is sent instead, so native code gets a quest update on every
			// successful purchase.
			if(!json.isNull("QuestResultData"))
			{
				QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(json.getJSONArray("QuestResultData").getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.CASHBUY.getOrder(), questInfo);
			}
			else
			{   
				QuestInfo questInfo = new QuestInfo(); 
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.CASHBUY.getOrder(), questInfo);
			}
		}
		
		Log.d("NETWORK", "CASH ITEM BUY SUCCESS");
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
