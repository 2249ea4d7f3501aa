/*
 * Sends one direct message through RosemaryWSDirectMSG and reports the outcome to the delegate of
 * the AsyncDMWrite that built this runnable. A "result" of "100" goes to onSuccess. Any other
 * reply is reduced to a code and a message and passed to onFail. Only the failure path then clears
 * the shared context and delegate, so any later use of them sees null.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.rosemary.RosemaryWSDirectMSG;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

class DMWriteRunnable implements Runnable {
	final AsyncDMWrite write;
	
	private final CurrentUser user;
	private final boolean multiflag;
	private final DirectMessage dm;
	
	DMWriteRunnable(AsyncDMWrite asyncDMWrite, CurrentUser user, boolean flag, DirectMessage dm) {
		this.write = asyncDMWrite;
		this.user = user;
		this.multiflag = flag;
		this.dm = dm;
	}

	public void run() {
		HashMap<String, String> response = new RosemaryWSDirectMSG().dmWrite(
				this.user, this.multiflag, this.dm);
		// containsKey is checked first, so a reply without "result" drops into failure handling
		// instead of comparing null.
		if(response.containsKey("result") && response.get("result").equals("100")){
			write.delegate.onSuccess(response);
		}
		else{
			String resultCode = "";
			String error = "";
			if(response.containsKey("result") || response.containsKey("resultmsg")){
				resultCode = response.get("result");
				try {
					// The second "|" piece is the message, e.g. "E12|Send failed" gives "Send
					// failed"; any exception while splitting or indexing falls to the catch.
					ArrayList<String> list = Util.stringToArrayListByToken(response.get("resultmsg"), "|");
					error = list.get(1);
				}
				catch (Exception e) {
					error = write.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
				}
			}
			else if(response.containsKey("errorcode") || response.containsKey("errormsg")){
				resultCode = response.get("errorcode");
				error = response.get("errormsg");
			}
			write.delegate.onFail(response, resultCode, error);
			write.context = null;
			write.delegate = null;
		}
	}
}
