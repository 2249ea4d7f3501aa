/*
 * Sends new positions for several animals on one map in a single request, as indexed form fields.
 * The reply only goes through the parent handler, with no native calls here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MoveBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SetAnimalsPosPost</h1>
 * 동물 이동과 관련된 Network Post 이다. (복수)
 * @category Network
 */
public class SetAnimalsPosPost extends ServerPost {
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "SetAnimalsPos.php";
    
	public boolean request(MoveBuildingList data) 
	{  	
		RequestParams params = new RequestParams();
		// Only the first i32Count entries of dataID are sent. With a count of 2 the fields are
		// AnimalID[0], PosX[0], PosY[0], AnimalID[1], PosX[1] and PosY[1]. A count above the array
		// length throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<data.i32Count;i++)
		{
			params.put("AnimalID["+i+"]", String.valueOf(data.dataID[i].i32ID));
	        params.put("PosX["+i+"]", String.valueOf(data.dataID[i].i32PosiX));
	        params.put("PosY["+i+"]", String.valueOf(data.dataID[i].i32PosiY));
		}
        // MapNo is added once, after the loop, for all animals.
        params.put("MapNo", String.valueOf(data.i32MapNo));
    	     	
		return super.request(SUB_URL, params);
 	}
	
	/**
	 * The empty body replaces the inherited failure handling.
	 */
	@Override 
	protected void fail()
	{
		
	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{
		super.success(response);
	}

}
