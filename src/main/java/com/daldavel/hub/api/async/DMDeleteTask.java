/*
 * Deletes direct messages for the given uids on a background thread through RosemaryWSDirectMSG
 * and reports to the owning AsyncDMDelete's delegate. A "100" result passes the whole response map
 * to onSuccess. Anything else produces a code and message for onFail, and the owner's context and
 * delegate are then cleared.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.rosemary.RosemaryWSDirectMSG;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class DMDeleteTask implements Runnable {	
	final AsyncDMDelete owner;
	private final CurrentUser user;
	private final String[] uids;
	
	DMDeleteTask(AsyncDMDelete that, CurrentUser currentUser, String[] uids) {
		owner = that;
		this.user = currentUser;
		this.uids = uids;
	}
	
	@Override
	public void run() {
		RosemaryWSDirectMSG wsInstance = new RosemaryWSDirectMSG();
		
		HashMap<String, String> hash_map = wsInstance.dmDelete(user, uids);
		
		if (hash_map.containsKey("result") && hash_map.get("result").equals("100")) {
			// Success leaves the owner's context and delegate set, unlike the failure path.
			owner.delegate.onSuccess(hash_map);			
		} else {
			String resultCode = "";
			String failMsg = "";
			
			if (hash_map.containsKey("result") || hash_map.containsKey("resultmsg")) {
				resultCode = hash_map.get("result");
				try{
					// The message is index 1 of resultmsg split on "|". Any exception here,
					// including a null resultmsg, falls back to the localized offline text from
					// the owner's context.
					ArrayList<String> temp = Util.stringToArrayListByToken(hash_map.get("resultmsg"), "|");
					failMsg = temp.get(1);
				}catch(Exception e){						
					failMsg = owner.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}				
			} else if (hash_map.containsKey("errorcode") || hash_map.containsKey("errormsg")) {					
				resultCode = hash_map.get("errorcode");
				failMsg = hash_map.get("errormsg");
			}
			
			owner.delegate.onFail(hash_map, resultCode, failMsg);
			owner.context = null;
			owner.delegate = null;
		}
	}
}
