/*
 * Posts to SeedShop.php with an empty parameter set, so unlike its siblings it takes no input, and
 * returns the inherited request's boolean.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class SeedShop extends ServerPost
{
	private final String SUB_URL	= "SeedShop.php";

	public boolean request()
	{
		RequestParams params = new RequestParams();

		return super.request(SUB_URL, params);
	}
}
