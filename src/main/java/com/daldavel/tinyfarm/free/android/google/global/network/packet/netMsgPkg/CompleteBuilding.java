/*
 * Holds a UserInfo plus building number, building ID and gold, exp and love ints as plain fields.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class CompleteBuilding extends NetMsg
{
	public UserInfo user;
	public int i32BuildingNo;
	public int i32BuildingID;
	public int i32Gold;
	public int i32Exp;
	public int i32Love;
}
