/*
 * Posts a list of building IDs with a map number, read from a FarmCompleteList, to
 * FarmsComplete.php through the inherited request, and returns its boolean unchanged.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.farm;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.FarmCompleteList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class FarmCompleteListPost extends ServerPost
{
	private final String SUB_URL	= "FarmsComplete.php";

	public boolean request(FarmCompleteList farmCompleteList)
	{
		RequestParams params = new RequestParams();

		int i32DataCount = farmCompleteList.i32Count;

		// i32Count must not exceed dataID's length, or indexing throws. A count of 0 sends MapNo
		// alone.
		for(int i=0; i<i32DataCount; ++i)
		{
			params.put("BuildingID_List["+i+"]", String.valueOf(farmCompleteList.dataID[i]));
		}
		params.put("MapNo", String.valueOf(farmCompleteList.i32MapNo));

		return super.request(SUB_URL, params);
	}
}
