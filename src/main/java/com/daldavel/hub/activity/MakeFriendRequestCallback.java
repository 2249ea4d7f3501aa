/*
 * Turns each outcome of a friend request into a friends-type parameter list and reports it through
 * HubConstant under the friend-request command. Success and both "already requested" cases report
 * 0 with six values. The first four values are the same in each of these three; the fifth and
 * sixth values depend on the outcome. Failure reports -1 with only the type set.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.jni.HubParamFactory;

class MakeFriendRequestCallback implements AsyncDelegateFriendRequest
{
	@Override
	public void onAlreadyRequestFriendToMe(String errorCode, String errorMsg, String uid, String message)
	{
		HubParamFactory params = new HubParamFactory();
		params.AddParamType(HubParamFactory.ParamType.HubParamFriends);
		params.AddParam("0");
		params.AddParam("1");
		params.AddParam("0");
		params.AddParam("0");
		// In the "already requested" cases, slot five carries the error code and the last value is
		// "5" here and "4" in the other case.
		params.AddParam(errorCode);
		params.AddParam("5");

		HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, 0, params);
	}

	@Override
	public void onAlreadyRequestFriendToYou(String errorCode, String errorMsg, String uid)
	{
		HubParamFactory params = new HubParamFactory();
		params.AddParamType(HubParamFactory.ParamType.HubParamFriends);
		params.AddParam("0");
		params.AddParam("1");
		params.AddParam("0");
		params.AddParam("0");
		params.AddParam(errorCode);
		params.AddParam("4");

		HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, 0, params);
	}

	@Override
	public void onFail(Object sender, String errorCode, String errorMsg)
	{
		HubParamFactory params = new HubParamFactory();
		params.AddParamType(HubParamFactory.ParamType.HubParamFriends);

		// No values are added on failure; the -1 status alone marks the result.
		HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, -1, params);
	}

	@Override
	public void onSuccess(String uid)
	{
		HubParamFactory params = new HubParamFactory();
		params.AddParamType(HubParamFactory.ParamType.HubParamFriends);
		params.AddParam("0");
		params.AddParam("1");
		params.AddParam("0");
		params.AddParam("0");
		// On success, slot five carries the uid instead of an error code, and the last value is
		// "3".
		params.AddParam(uid);
		params.AddParam("3");

		HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, 0, params);
	}

}
