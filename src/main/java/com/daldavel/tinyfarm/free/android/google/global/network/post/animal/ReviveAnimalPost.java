/*
 * Posts a single animal ID to ReviveAnimal.php; it overrides no success method, so ServerPost
 * alone handles the reply.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class ReviveAnimalPost extends ServerPost {
	private final String SUB_URL="ReviveAnimal.php";
	
	public ReviveAnimalPost(){
		
	}
	
	public boolean request(int AnimalID)
	{
		// The ID is sent as its decimal string, e.g. 8 becomes "8".
		RequestParams param = new RequestParams("AnimalID", ""+AnimalID);
		
		return super.request(SUB_URL,param);
	}
}
