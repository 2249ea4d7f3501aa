/*
 * Hands the LocalizationData.php sub-path to the inherited ServerPost request with no parameters
 * and returns its boolean result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.etc;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class LocalizationDataPost extends ServerPost
{
	private final String SUB_URL = "LocalizationData.php";
	
	public boolean request()
	{
		return super.request(SUB_URL, null);
	}
}
