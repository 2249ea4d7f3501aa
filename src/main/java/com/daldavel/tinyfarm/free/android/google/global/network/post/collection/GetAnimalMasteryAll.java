/*
 * Posts a parameterless request to the GetAnimalMasteryAll endpoint. No reply handler is
 * overridden, so the reply goes to the inherited handling.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.collection;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class GetAnimalMasteryAll extends ServerPost{

	@SuppressWarnings("unused")
	private final String SUB_URL = "GetAnimalMasteryAll.php";

	
	public boolean request()
	{
		RequestParams params = null;
		
		return super.request(SUB_URL, params);
	}
}
