/*
 * Fetches animal collection data from AnimalCollectionData.php. On a Success result, it turns each
 * AnimalCollectionData entry into a CollectionData and passes the count and array to native code,
 * or zero and null when the field is null. The native network state and event are updated
 * afterwards in every case that returns normally.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.collection;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.CollectionData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimalCollectionDataPost extends ServerPost
{
	@SuppressWarnings("unused")
	private final String SUB_URL = "AnimalCollectionData.php";
	
	public boolean request()
	{
		// A null RequestParams is passed here, where CashShopPost passes an empty one.
		RequestParams params = null;
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
		
		if(strJSONResult.equals("Success"))
		{
			if(!json.isNull("AnimalCollectionData"))
			{
				JSONArray jCollectionArray = json.getJSONArray("AnimalCollectionData");
				int len = jCollectionArray.length();
				
				CollectionData[] COllectionDataArray = new CollectionData[len];
				
				for(int i=0; i<len;i++)
				{
					COllectionDataArray[i] = CollectionData.JSONObjectToThis(jCollectionArray.getJSONObject(i));
				}
				// For example, three entries give len 3 and a three-element CollectionData array.
				nativeSetPacketMsgCollectionData(len, COllectionDataArray);
			}
			else
			{
				nativeSetPacketMsgCollectionData(0, null);
			}
			
			Log.d("NETWORK", "GET COLLECTION DATA SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
