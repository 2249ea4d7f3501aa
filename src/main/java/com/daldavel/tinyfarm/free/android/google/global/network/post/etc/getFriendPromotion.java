/*
 * Copies the reward code and reward amounts of a ReqPromotionReward into form parameters and
 * passes them, with the FriendPromotion.php sub-path, to the inherited ServerPost request.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.etc;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqPromotionReward;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class getFriendPromotion extends ServerPost
{
	private final String SUB_URL = "FriendPromotion.php";
	
	public boolean request(ReqPromotionReward refInput)
	{
		RequestParams params = new RequestParams();
		
		// refInput must not be null, because its fields are read directly. md5str goes in as it
		// is, and the int fields below go in as decimal strings, so an i32Gold of 500 becomes
		// "500".
		params.put("RewardCode", refInput.md5str);
		params.put("Cash", String.valueOf(refInput.i32Cash));
		params.put("Gold", String.valueOf(refInput.i32Gold));
		params.put("Love", String.valueOf(refInput.i32Love));
		params.put("Exp", String.valueOf(refInput.i32Exp));
		params.put("AppNo", String.valueOf(refInput.i32AppNo));
		
		return super.request(SUB_URL, params);
	}
}
