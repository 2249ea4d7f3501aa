/*
 * Reads direct messages on a background thread through RosemaryWSDirectMSG and reports to the
 * owning AsyncDMRead's delegate. The sent flag, target type, read type and parameter go to dmRead
 * unchanged. A "100" result unpacks up to three lists from the response for onSuccess, and
 * anything else becomes a code and message for onFail. Only the failure path clears the owner's
 * context and delegate.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.rosemary.RosemaryWSDirectMSG;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class DMReadTask implements Runnable {	
	final AsyncDMRead owner;
	private final CurrentUser user;
	/**
	 * Holds the caller's isSent value.
	 */
	private final boolean flag;
	private final CSHubType.HubDMReadReadTargetType targetType;
	private final CSHubType.HubDMReadReadType readType; 
	private final String param;
	
	DMReadTask(AsyncDMRead that, CurrentUser currentUser, boolean flag, CSHubType.HubDMReadReadTargetType targetType, CSHubType.HubDMReadReadType readType, String param) {
		owner = that;
		this.user = currentUser;
		this.flag = flag;
		this.targetType = targetType;
		this.readType = readType;
		this.param = param;
	}
	
	@Override
	public void run() {
		RosemaryWSDirectMSG wsInstance = new RosemaryWSDirectMSG();
		
		// The map values are Objects, so the equals check against "100" holds only when result is
		// the String "100".
		HashMap<String, Object> hash_map = wsInstance.dmRead(user, flag, targetType, readType, param);
		
		if (hash_map.containsKey("result") && hash_map.get("result").equals("100")) {
			// Each list stays null when its key is missing, so the delegate must accept null for
			// userList, viaInfoList or messages independently.
			ArrayList userList = null;
			ArrayList viaInfoList = null; 
			ArrayList messages = null;
			
			if (hash_map.containsKey("userlist")) {
				userList = (ArrayList)hash_map.get("userlist");
			}
			
			if (hash_map.containsKey("viainfo")) {
				viaInfoList = (ArrayList)hash_map.get("viainfo");
			}
			
			if (hash_map.containsKey("messages")) {
				messages = (ArrayList)hash_map.get("messages");
			}
			
			// The full map goes along too, so the delegate can read keys beyond the three lists.
			owner.delegate.onSuccess(hash_map, userList, viaInfoList, messages);			
		} else {
			String resultCode = "";
			String failMsg = "";
			
			if (hash_map.containsKey("result") || hash_map.containsKey("resultmsg")) {
				resultCode = hash_map.get("result").toString();
				try{
					// The message is index 1 of resultmsg split on "|". Any failure while
					// splitting, such as a missing resultmsg, uses the offline text from the
					// owner's context.
					ArrayList<String> temp = Util.stringToArrayListByToken(hash_map.get("resultmsg").toString(), "|");
					failMsg = temp.get(1);
				}catch(Exception e){						
					failMsg = owner.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			} else if (hash_map.containsKey("errorcode") || hash_map.containsKey("errormsg")) {					
				resultCode = hash_map.get("errorcode").toString();
				failMsg = hash_map.get("errormsg").toString();
			}
			
			owner.delegate.onFail(hash_map, resultCode, failMsg);
			owner.context = null;
			owner.delegate = null;
		}
	}
}
