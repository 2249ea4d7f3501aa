/*
 * Posts a love count for a user to ToyLove.php through ServerPost.request. There is no success
 * override, so reply handling stays in ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.ToyFactory;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqToyGiveLove;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class InvestLoveListPost extends ServerPost {
	
	private final String SUB_URL = "ToyLove.php";
	
	public InvestLoveListPost() {}
	
	public boolean request( ReqToyGiveLove reqToyGiveLove ) {
		
		RequestParams params = new RequestParams();
		// Both integers are sent as decimal strings under the keys UserNo and LoveEA.
		params.put("UserNo", String.valueOf(reqToyGiveLove.i32UserNo) );
		params.put("LoveEA", String.valueOf(reqToyGiveLove.i32LoveCount) );
		
		return super.request( SUB_URL, params );
		
	}
	
}
