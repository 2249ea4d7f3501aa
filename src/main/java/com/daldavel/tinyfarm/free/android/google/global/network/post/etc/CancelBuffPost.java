/*
 * Puts the buff type into one form parameter and passes it, with the DelBuff.php sub-path, to the
 * inherited ServerPost request.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.etc;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class CancelBuffPost extends ServerPost 
{
	private final String SUB_URL = "DelBuff.php";
	
	public boolean request(int buffType)
	{
		RequestParams params = new RequestParams();
		
		// The int goes in as a decimal string; for example, 3 becomes "3".
		params.put("BuffType", String.valueOf(buffType));
		
		return super.request(SUB_URL, params);
	}
}
