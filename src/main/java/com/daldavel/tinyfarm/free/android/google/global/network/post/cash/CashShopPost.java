/*
 * Fetches the cash shop product list from CashShop.php with empty parameters. When the reply's
 * result is Success, it converts each entry of the Products array into a CashData and hands the
 * array and its length to native code. Whatever the result, it then sets the native network state
 * to receive and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.cash;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CashData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashShopPost extends ServerPost
{
	@SuppressWarnings("unused")
	private final String SUB_URL = "CashShop.php";
	
	public boolean request()
	{
		RequestParams params = new RequestParams();
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject json) throws JSONException
	{		
		super.success(json);
		
		if(strJSONResult.equals("Success"))
		{
			if(!json.isNull("Products"))
			{
				JSONArray jCashArray = json.getJSONArray("Products");
				int len = jCashArray.length();
				
				CashData[] CashDataArray = new CashData[len];
				
				for(int i=0;i<len; i++)
				{
					CashDataArray[i] = CashData.JSONObjectToThis(jCashArray.getJSONObject(i));
				}
				nativeSetPacketMsgCashData(len,CashDataArray);
			}
			else
			{
				// A null or absent Products field is reported as zero items with a null array, so
				// native code must check the count before reading the array.
				nativeSetPacketMsgCashData(0,null);
			}
			
			Log.d("NETWORK", "GET CASH DATA SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
