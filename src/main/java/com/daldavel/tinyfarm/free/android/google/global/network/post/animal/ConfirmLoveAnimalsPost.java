/*
 * Confirms love for several animals in one call to ConfirmLoves.php, posting each ID under an
 * indexed key plus the map number.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqLoveAnimalList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class ConfirmLoveAnimalsPost extends ServerPost {

	private final String SUB_URL = "ConfirmLoves.php";
	
	public ConfirmLoveAnimalsPost() { }
	
	public boolean request( ReqLoveAnimalList reqLoveAnimalList ) {
		
		RequestParams params = new RequestParams();
		
		// Keys become AnimalID[0], AnimalID[1], and so on. An empty dataID array sends only MapNo,
		// and a null array throws NullPointerException.
		for( int i = 0; i < reqLoveAnimalList.dataID.length; ++i ) {
			params.put( "AnimalID[" + i + "]", String.valueOf( reqLoveAnimalList.dataID[i] ) );
		}
		
		params.put( "MapNo", String.valueOf( reqLoveAnimalList.i32MapNo ) );
		
		return super.request( SUB_URL, params );
	}
	
}
