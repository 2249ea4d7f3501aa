/*
 * Posts a single animal ID to HungryPenalty.php; it defines no success, so the reply is handled
 * entirely by ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class HungryPenaltyPost extends ServerPost {
	private final String SUB_URL="HungryPenalty.php";
	
	public HungryPenaltyPost(){
		
	}
	
	public boolean request(int AnimalID)
	{
		// Concatenating with "" gives the decimal string, e.g. 57 becomes "57".
		RequestParams param = new RequestParams("AnimalID", ""+AnimalID);
		
		return super.request(SUB_URL,param);
	}
}
