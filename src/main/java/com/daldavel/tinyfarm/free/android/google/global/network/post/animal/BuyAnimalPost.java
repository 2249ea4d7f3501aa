/*
 * Posts an animal purchase to BuyAnimal.php, sending the animal number, position, Restore flag and
 * map number as strings. Its success adds nothing to ServerPost's handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuyAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyAnimalPost extends ServerPost {
	
	private final String SUB_URL = "BuyAnimal.php";
	
	public BuyAnimalPost() { }
	
	public boolean request( ReqBuyAnimal reqBuyAnimal ) {
		
		RequestParams params = new RequestParams();
		params.put( "AnimalNo", String.valueOf( reqBuyAnimal.i32AnimalNo ) );
		params.put( "PosX", String.valueOf( reqBuyAnimal.i32AnimalPosiX ) );
		params.put( "PosY", String.valueOf( reqBuyAnimal.i32AnimalPosiY ) );
		params.put( "Restore", String.valueOf( reqBuyAnimal.i32Restore ) );
		params.put( "MapNo", String.valueOf( reqBuyAnimal.i32MapNo ) );
		
		return super.request( SUB_URL, params );
		
	}
	
	/**
	 * Only delegates; any native updates for a purchase come from ServerPost.success.
	 */
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
		
	}
}
