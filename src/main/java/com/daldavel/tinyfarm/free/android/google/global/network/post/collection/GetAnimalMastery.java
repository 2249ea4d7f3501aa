/*
 * Requests mastery data for one collection from GetAnimalMastery.php, sending the collection
 * number as the CollectionNo string. On Success, each MasteryData entry becomes a MasteryInfo, and
 * the array goes to native code. The network state and event follow.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.collection;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAnimalMastery extends ServerPost{
	
	@SuppressWarnings("unused")
	private final String SUB_URL = "GetAnimalMastery.php";

	
	public boolean request(int nCollectionNum)
	{
		RequestParams params = new RequestParams();
		params.put("CollectionNo", String.valueOf(nCollectionNum));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
		if(strJSONResult.equals("Success"))
		{
		// No isNull check is made here, so a missing MasteryData makes getJSONArray throw
		// JSONException. The method then leaves before the state update below.
		JSONArray arrayMastery = json.getJSONArray("MasteryData");
		int size = arrayMastery.length();
		MasteryInfo[] MasteryArray = new MasteryInfo[size];
		for (int i = 0; i < size; ++i)
		{
			MasteryArray[i] = MasteryInfo.JSONObjectToMasteryInfo(arrayMastery.getJSONObject(i));
		}
		nativeSetReqMasteryInfos(size, MasteryArray);
		Log.d("NETWORK", "GET MASTERY SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
