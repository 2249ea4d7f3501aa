/*
 * Asks the server to put an animal from a given map into storage and passes the reply to native
 * code. request sends AnimalID and MapNo through the inherited request. success runs the parent
 * first and reports the animal ID for any result. On "Success" it also sends quest and animal data
 * tagged with the ANIMALSTORAGE order, with a new empty object sent when a field is null or
 * missing. Both outcomes end with the receive state and the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SetAnimalStoragePost</h1>
 * 동물 창고와 관련된 Network Post 이다.
 * @category Network
 */
public class SetAnimalStoragePost extends ServerPost {
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "SetAnimalStorage.php";
    
	public boolean request(ReqAnimal info) 
	{  	
		RequestParams params = new RequestParams();
        params.put("AnimalID", String.valueOf(info.i32AnimalID));
        params.put("MapNo", String.valueOf(info.i32MapNo));
    	     	
		return super.request(SUB_URL, params);
 	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{
		super.success(response);
		
		// getInt throws when AnimalID is absent, which skips every call below, including the state
		// change.
		int keyID = response.getInt("AnimalID");	
		if (strJSONResult.equals("Success")) 
		{
			nativeSetStoreAnimalID(keyID);
			
			if(!response.isNull("QuestResultData"))
			{
				// Only the first element is used; an empty array makes getJSONObject(0) throw.
				JSONArray array = response.getJSONArray("QuestResultData");
				QuestInfo info = QuestInfo.JSONObjectToQuestInfo(array.getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), info);
			}else{
				QuestInfo info = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), info);
			}
			
			// A new empty AnimalInfo is sent when AnimalData is null or missing.
			if(!response.isNull("AnimalData"))
			{
				AnimalInfo info = AnimalInfo.JSONObjectToAnimalInfo(response.getJSONObject("AnimalData"));
				nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), info);
			}else{
				AnimalInfo info = new AnimalInfo();
				nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSTORAGE.getOrder(), info);
			}
		} else {
			
			// Failure reports the same ID as success but sends no quest or animal data.
			nativeSetStoreAnimalID(keyID);
		}
		
		Log.d("NETWORK", "SET ANIMAL STORAGE SUCCESS");

		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());	
		callNetworkEvent();
	}
	
	
}
