/*
 * Sends a request to join the hunt at another player's building, posting the building ID and the
 * owner's user number. No reply handler is overridden, so replies go through ServerPost's own
 * handlers.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class JoinHuntingPost extends ServerPost{

	private final String SUB_URL;
	public JoinHuntingPost() {
		SUB_URL = "JoinHunting.php";
	}
	public boolean request(int builidngID, int ownerNo){
		
		RequestParams params = new RequestParams();
		
		params.put("BuildingID", String.valueOf(builidngID));
		params.put("OwnerUserNo", String.valueOf(ownerNo));
		
		return super.request(SUB_URL, params);
	}
}
