/*
 * Reports an animal ID to DeadAnimal.php as a single string parameter, with the response left to
 * ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class DeadAnimalPost extends ServerPost {
	
	private final String SUB_URL = "DeadAnimal.php";
	
	public DeadAnimalPost() {}
	
	public boolean request( int animalID ) {
		
		RequestParams params = new RequestParams("AnimalID", ""+animalID);
		
		return super.request( SUB_URL, params);
		
	}
	
}
