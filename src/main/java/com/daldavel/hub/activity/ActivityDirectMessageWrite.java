/*
 * Composes and sends a direct message. clickBtnSend requires a logged-in user. It builds a
 * DirectMessage with a fixed recipient uid and text, attaches the current user's avatar bitmap as
 * the image, and passes it to AsyncDMWrite together with a DirectMessageWriteCallback bound to
 * this activity. If the user is not logged in, ShowToastTask is posted instead. The image button
 * only logs.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.async.AsyncDMWrite;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.dm.Attachment;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

public class ActivityDirectMessageWrite extends Activity {
	

	public void clickBtnImage(View v){
		
		CSHubInternal.log("mj", "Image 첨부");
	
	}
		

	public void clickBtnSend(View v ){
		boolean loggedIn = CSHub.isUserLoggedIn();
		
        if (loggedIn == true) {
            
        	CurrentUser current_user = CSHubInternal.getInstance().getCurrentUser();

        	// The avatar bitmap is read once and the same object is later set on the attachment.
        	final Bitmap sendImage = current_user.getPubavatarBitmap();
   		    byte[] mImageData = Util.getByteArrFromBitmap( sendImage );
   		    String mImageData_base64 = new String( Util.encodeBase64(mImageData) );
            String mImageData_md5 = Util.getMD5Hash(mImageData);
            
            //1. Message
            DirectMessage dmMessage = new DirectMessage();
            dmMessage.setOpponentUserUid("2192792");
            dmMessage.setMsgContext("전립선왕자");
	        //Attachment
            Attachment attachment = new Attachment();
            attachment.setImg(sendImage);
            dmMessage.setAttachment(attachment);
            
            // 발송요청
            (new AsyncDMWrite(this, new DirectMessageWriteCallback(this))).request(current_user, dmMessage, false);
 
        } else {
        	
	        // Clicks already arrive on the UI thread, so runOnUiThread runs the toast task
	        // immediately.
	        runOnUiThread( new ShowToastTask(this));
       
        }		

	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		setTheme( Resource.R("R.style.HubTheme") );
		
		super.onCreate( savedInstanceState );
	
		setContentView( Resource.R("R.layout.hub_activity_direct_message_write") );
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onRestart() {
		
		super.onRestart();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}	
	
}
