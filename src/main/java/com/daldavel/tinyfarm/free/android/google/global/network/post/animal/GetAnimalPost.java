/*
 * Requests one animal by ID and map number from GetAnimal.php. On a Success result it decodes the
 * Animal object and stores it in the native MSG slot. This override sets no network state and
 * raises no event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnimalPost extends ServerPost {

	private final String SUB_URL = "GetAnimal.php";
	
	public GetAnimalPost() {}
	
	public boolean request( ReqAnimal reqAnimal ) {
		
		RequestParams params = new RequestParams("AnimalID", String.valueOf( reqAnimal.i32AnimalID ) );
		params.put("MapNo", String.valueOf( reqAnimal.i32MapNo ) );
		
		return super.request( SUB_URL, params);
		
	}
	
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
		
		if( strJSONResult.equals( "Success" ) ) {
			AnimalInfo animal = AnimalInfo.JSONObjectToAnimalInfo( result.getJSONObject("Animal") );
			// A missing Animal key throws JSONException, which PostThread turns into the error
			// packet.
			nativeSetAnimalInfo( GlobalVariables.SETDATAINFO_TYPE.MSG.getOrder(), animal );
		}
		
	}
}
