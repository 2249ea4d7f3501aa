/*
 * Requests quest definitions for the device language. On "Success" it converts each entry of
 * "QuestData" into a QuestData object for native code, or sends 0 and null when the list is null
 * or missing. The receive state and native network event follow every result, and a failure sends
 * no quest data at all.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.quest;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestDataPost extends ServerPost{

	private final String SUB_URL = "QuestData.php";

	public boolean request()
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("Lang", GlobalVariables.deviceInfo.strLanguage);
		return super.request(SUB_URL, requestParams);
	}
	
	protected void success(JSONObject response) throws JSONException
	{
		super.success(response);
		
		if(strJSONResult.equals("Success") )
		{
			QuestData[] arrayQuest = null;
			int i32QuestCount=0;
			if( response.isNull("QuestData") == false )
			{
				JSONArray arrayItems = response.getJSONArray("QuestData");
				i32QuestCount = arrayItems.length();
				// The array is sized exactly to the JSON length, so the count passed along equals
				// the array length. An empty list gives a zero-length array, not null.
				arrayQuest = new QuestData[i32QuestCount];
				for( int i = 0 ; i < i32QuestCount ; i++ )
					arrayQuest[i] = QuestData.JSONObjectToThis(arrayItems.getJSONObject(i));
				nativeSetPacketMsgQuestData(i32QuestCount, arrayQuest);
			}
			else
			{
				nativeSetPacketMsgQuestData(0, null);
			}
			
			Log.d("NETWORK", "GET QUEST DATA SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
}
