/*
 * Sends a read confirmation of one ConfirmType for a set of uids through RosemaryWSDirectMSG on a
 * background thread and reports to the owning AsyncDMReadConfirm's delegate. On a "100" result the
 * raw response map goes to onSuccess. Any other reply gives a result code and message for onFail,
 * and only that path then clears the owner's context and delegate.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSDirectMSG;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class DMReadConfirmTask implements Runnable {	
	final AsyncDMReadConfirm owner;
	private final CurrentUser user;
	private final String[] uids; 
	private final RosemaryType.ConfirmType confirmType;

	
	DMReadConfirmTask(AsyncDMReadConfirm that, CurrentUser currentUser, String[] uids, RosemaryType.ConfirmType confirmType) {
		owner = that;
		this.user = currentUser;
		this.uids = uids;
		this.confirmType = confirmType;
	}
	
	@Override
	public void run() {
		RosemaryWSDirectMSG wsInstance = new RosemaryWSDirectMSG();
		
		HashMap<String, String> hash_map = wsInstance.dmReadConfirm(user, uids, confirmType);
		
		if (hash_map.containsKey("result") && hash_map.get("result").equals("100")) {
			owner.delegate.onSuccess(hash_map);			
		} else {
			String resultCode = "";
			String failMsg = "";
			
			if (hash_map.containsKey("result") || hash_map.containsKey("resultmsg")) {
				resultCode = hash_map.get("result").toString();
				try{
					// The message is index 1 of resultmsg split on "|". A null resultmsg or too
					// few pieces throws inside the try, and the offline resource text is used
					// instead.
					ArrayList<String> temp = Util.stringToArrayListByToken(hash_map.get("resultmsg").toString(), "|");
					failMsg = temp.get(1);
				}catch(Exception e){						
					failMsg = owner.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			} else if (hash_map.containsKey("errorcode") || hash_map.containsKey("errormsg")) {					
				// When the reply has neither result nor resultmsg, errorcode and errormsg supply
				// the code and message; with none of the four keys, both stay empty strings.
				resultCode = hash_map.get("errorcode").toString();
				failMsg = hash_map.get("errormsg").toString();
			}
			
			owner.delegate.onFail(hash_map, resultCode, failMsg);
			owner.context = null;
			owner.delegate = null;
		}
	}
}
