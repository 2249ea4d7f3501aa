/*
 * Moves an animal into storage through GetAnimalStorage.php, sending the animal ID, storage ID,
 * position and map number as strings. The reply handling is entirely ServerPost's.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqStoreAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnimalStoragePost extends ServerPost {

	private final String SUB_URL = "GetAnimalStorage.php";
	
	public GetAnimalStoragePost() {}
	
	public boolean request( ReqStoreAnimal reqStoreAnimal ) {
		
		// The first pair goes through the constructor; put adds the other four keys.
		RequestParams params = new RequestParams("AnimalID", String.valueOf( reqStoreAnimal.i32AnimalID ) );
		params.put("StorageID", String.valueOf( reqStoreAnimal.i32StorageID ) );
		params.put("PosX", String.valueOf( reqStoreAnimal.i32AnimalPosiX ) );
		params.put("PosY", String.valueOf( reqStoreAnimal.i32AnimalPosiY ) );
		params.put("MapNo", String.valueOf( reqStoreAnimal.i32MapNo ) );
		
		return super.request( SUB_URL, params);
	}
	
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
	}
}
