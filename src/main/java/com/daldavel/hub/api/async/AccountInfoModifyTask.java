/*
 * Runs one account-field change on a background thread and reports the outcome to the owning
 * AsyncAccountInfoModify's delegate. It sends the change through RosemaryWSAccount together with
 * the CurrentUser from CSHubInternal. On a "100" result it copies the returned value into that
 * shared CurrentUser and then calls onSuccess; any other reply yields a code and message for
 * onFail. Both paths then clear the owner's context and delegate, so an owner delivers one
 * callback.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

class AccountInfoModifyTask implements Runnable {
	final AsyncAccountInfoModify owner;
	private final CSHubType.HubAccountInfoType type;
	private final String value;
	private final String secondValue;
	
	AccountInfoModifyTask(AsyncAccountInfoModify that, CSHubType.HubAccountInfoType type, String value, String value2) {
		owner = that;
		this.type = type;
		this.value = value;
		this.secondValue = value2;
	}
	
	@Override
	public void run() {
		// "NOT" is the hash argument for every type other than Email and Password. For those two
		// types it becomes the MD5 hash of value, so value must then be non-null.
		String password = "NOT";
		if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Email) || type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Password)) {
			password = Util.getMD5Hash(value.getBytes());
		}
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		RosemaryWSAccount wsInstance = new RosemaryWSAccount();
		// The service gets the numeric code of type and secondValue; value reaches it only as the
		// hash above.
		HashMap<String, String> hashmap = wsInstance.setAccountInfoModify(currentUser, String.valueOf(type.getCode()), secondValue, password);
		
		if (hashmap.containsKey("result") && hashmap.get("result").equals("100")) {
			String modifyType = "";
			String modifyValue = "";
			
			modifyType = hashmap.get("modifytype");
			modifyValue = hashmap.get("modifyvalue");

			// Only the field that matches the requested type is updated, and it takes the value
			// the service returned rather than the one sent; Password changes no field.
			if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_AccessLevel)){
				currentUser.auth = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Birthday)) {
				currentUser.birthday = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Blood)) {
				currentUser.bloodtype = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Comment)) {
				currentUser.comment = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_CountryCode)) {
				currentUser.countryCode = modifyValue;
				// The country name is looked up from the returned two-letter code, so both fields
				// change together.
				currentUser.countryName = CountryFlag.getInstance().getCountryNameWithCountry2Code(modifyValue);
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Email)) {
				currentUser.email = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Gender)) {
				currentUser.gender = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Password)) {
				;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Phone)) {
				currentUser.phonenumber = modifyValue;
			} else if (type.equals(CSHubType.HubAccountInfoType.HubAccountInfoType_Username)) {
				currentUser.nickname = modifyValue;
			}
	
			// The type given to onSuccess is rebuilt from the response's modifytype, which
			// Integer.valueOf requires to be a decimal string.
			owner.delegate.onSuccess(currentUser, CSHubType.HubAccountInfoType.getEnum(Integer.valueOf(modifyType)), modifyValue);
			owner.context = null;
			owner.delegate = null;			
		} else {
			String result = "";
			String resultmsg = "";
			
			// A result or resultmsg key means a service reply, and its message is index 1 of
			// resultmsg split on "|". Any exception there, such as a null resultmsg or a
			// single-piece message, falls back to the localized offline text. Without those keys,
			// errorcode and errormsg are used; with none of the four keys, both stay empty.
			if (hashmap.containsKey("result") || hashmap.containsKey("resultmsg")) {
				result = hashmap.get("result");
				try {
					resultmsg = Util.stringToArrayListByToken(hashmap.get("resultmsg"), "|").get(1);
				} catch (Exception e) {
					resultmsg = owner.context.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));				
				} 
			} else if (hashmap.containsKey("errorcode") || hashmap.containsKey("errormsg")) {
				result = hashmap.get("errorcode");
				resultmsg = hashmap.get("errormsg");
			}

			owner.delegate.onFail(hashmap, result, resultmsg);
			owner.context = null;
			owner.delegate = null;
		}					
	}
}
