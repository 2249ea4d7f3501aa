/*
 * Sends a batch building-completion request for one map as indexed BuildingID fields. No success
 * override exists here, so replies are handled only by the inherited code.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

/**
 * <h1>BuildingsCompletePost</h1>
 * 건물 완성과 관련된 Network Post 이다.
 * @category Network
 */
public class BuildingsCompletePost extends ServerPost{
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "BuildingsComplete.php";
    
	public boolean request(ReqCompleteBuildingList data) 
	{  	
		RequestParams params = new RequestParams();
		// Every entry of dataID is sent, each through String.valueOf; two entries give
		// BuildingID[0] and BuildingID[1]. An empty array sends only MapNo.
		for(int i=0;i<data.dataID.length;i++)
		{
			params.put("BuildingID["+i+"]", String.valueOf(data.dataID[i]));
		}
    	params.put("MapNo", String.valueOf(data.i32MapNo));
    	
		return super.request(SUB_URL, params);
 	}
	
}
