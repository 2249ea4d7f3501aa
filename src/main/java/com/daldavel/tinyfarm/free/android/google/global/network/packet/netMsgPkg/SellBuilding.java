/*
 * Holds a building ID and a gold int beside a UserInfo. The UserInfo field is package-private,
 * unlike the rest.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class SellBuilding extends NetMsg
{
	/**
	 * Without the public modifier, only code in this package can read user.
	 */
	UserInfo user;
	public int i32BuildingID;
	public int i32Gold;
}
