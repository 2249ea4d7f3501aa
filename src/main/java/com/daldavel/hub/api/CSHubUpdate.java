/*
 * Singleton that runs hub status changes and periodic updates through RosemaryWSUpdate.
 * changeStatus sends the status and reports the resulting map to the listener before returning.
 * update sends the time of the previous update call and then advances it.
 */
package com.daldavel.hub.api;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateBasic;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemaryWSUpdate;
import com.daldavel.hub.util.Util;

import java.util.Date;
import java.util.HashMap;

public class CSHubUpdate {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CSHubUpdate	instance				= null;
	/**
	 * Time sent with the next update; it starts at construction and is reset after each update.
	 */
	private Date				lastUpdate				= new Date();

	public static CSHubUpdate getInstance() {
		if( instance == null ) {
			instance = new CSHubUpdate();
		}
		return instance;
	}

	private CSHubUpdate() {

	}

	// statusChange
	public void changeStatus(CurrentUser currentUser, boolean isEnd, AsyncDelegateBasic listener) {
		RosemaryWSUpdate ru = new RosemaryWSUpdate();
		HashMap<String, String> resultMap = ru.statusChange(currentUser, isEnd);

		// For a non-ending status change, the map goes to onSuccess whatever it contains.
		if(!isEnd)
			listener.onSuccess(resultMap);
		else {	// isEnd == TRUE
			if(resultMap.containsKey("result") && resultMap.get("result").equals("100"))	// RECEIVED STATUS CODE : 100 -> SUCCESS
				listener.onSuccess(resultMap);
			else {																			// FAIL
				String errorCode = "";
				String errorMsg = "";

				// A "result" failure takes its code from "result" and its message from index 1 of
				// the list that Util.stringToArrayListByToken builds from resultmsg with "|". Any
				// exception there, including a one-element list, leaves the message empty.
				if(resultMap.containsKey("result") || resultMap.containsKey("resultmsg")) 			// Normal Fail
				{
					errorCode = resultMap.get("result");
					try {
						errorMsg = Util.stringToArrayListByToken(resultMap.get("resultmsg"), "|").get(1);
					} catch(Exception e) {
						errorMsg = "";
					}
				}
				else if(resultMap.containsKey("errorcode") || resultMap.containsKey("errormsg")) 	// Wrapper Fail
				{
					errorCode = resultMap.get("errorcode");
					errorMsg = resultMap.get("errormsg");
				}

				// If none of the four keys are present, onFail receives two empty strings.
				listener.onFail(resultMap, errorCode, errorMsg);
			}
		}
	}

	// update
	public void update(CurrentUser currentUser) {
		RosemaryWSUpdate ru = new RosemaryWSUpdate();

		ru.update(currentUser, lastUpdate);

		// Stamped after ru.update returns, so the next call sends the end time of this one.
		lastUpdate = new Date();
	}
}
