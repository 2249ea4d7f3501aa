/*
 * Posts one building number to GetBuildingDetailData.php under the key BuildnigNo and uses the
 * inherited reply handling, since it overrides no callback.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class GetBuildingDetailDataPost extends ServerPost
{
	private final String SUB_URL = "GetBuildingDetailData.php";
	
	public GetBuildingDetailDataPost(){
		super();
	}

	//--------------------------------------------------------------------------------------------
	public boolean request(int buildingNo)
	{
		RequestParams params;
		
		// Concatenating with "" turns the int into its decimal text, the same result as
		// String.valueOf.
		params = new RequestParams("BuildnigNo", "" + buildingNo);

		return super.request(SUB_URL, params);
	}
}
