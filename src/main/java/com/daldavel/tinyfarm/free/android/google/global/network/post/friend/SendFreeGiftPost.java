/*
 * Sends a free-gift request for one user number to SendFreeGift.php, building the parameters with
 * the single-pair RequestParams constructor; no reply handler is overridden.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class SendFreeGiftPost extends ServerPost
{
	private final String SUB_URL	= "SendFreeGift.php";

	public boolean request(int i32UserNo)
	{
		RequestParams params = new RequestParams("UserNo", String.valueOf(i32UserNo));
		return super.request(SUB_URL, params);
	}
}
