/*
 * Holds a user number, a count with an untyped Object payload, a UserInfo and a VisitBonus.
 * Readers must cast dataID, and nothing here ties the count to it.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.VisitBonus;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class ReqBuilding extends NetMsg
{
	public int i32UserNo;
	public int i32Count;
	public Object   dataID;
	public UserInfo user;	
	public VisitBonus bonus;
}
