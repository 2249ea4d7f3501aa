package com.daldavel.tinyfarm.free.android.google.global.network.post.buff;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

/**
 * <h1>GetBuffDataPost</h1>
 * 버프 정보를 받아오기와 관련된 Network Post 이다.
 * @category Network
 */
public class GetBuffDataPost extends ServerPost{	
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "BuffData.php";
	
	public boolean request() 
	{     			
		// Passes null in place of parameters, leaving the base request to decide what is sent.
		return super.request(SUB_URL, null);
 	}
	
}
