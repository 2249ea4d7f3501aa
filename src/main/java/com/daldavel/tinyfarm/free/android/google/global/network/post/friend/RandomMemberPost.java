/*
 * Asks RandomMember.php for Count members, sent as a decimal string; no reply handler is
 * overridden here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class RandomMemberPost extends ServerPost
{
	private final String SUB_URL	= "RandomMember.php";

	public boolean request(int iCount)
	{
		RequestParams params = new RequestParams();
		params.put("Count", String.valueOf(iCount));

		return super.request(SUB_URL, params);
	}
}
