/*
 * Posts to FishShop.php with an empty parameter set; success only delegates to the base handler,
 * so this class sets no network state and fires no event itself.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FishShop extends ServerPost
{
	private final String SUB_URL	= "FishShop.php";

	public boolean request()
	{
		RequestParams params = new RequestParams();

		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException
	{
		super.success(JSONdata);
	}
}
