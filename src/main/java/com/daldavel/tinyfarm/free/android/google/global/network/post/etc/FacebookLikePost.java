/*
 * Hands the FacebookLike.php sub-path to the inherited ServerPost request with no parameters and
 * returns its boolean result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.etc;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class FacebookLikePost extends ServerPost
{
	private final String SUB_URL = "FacebookLike.php";
	
	public boolean request()
	{
		return super.request(SUB_URL, null);
	}
}
