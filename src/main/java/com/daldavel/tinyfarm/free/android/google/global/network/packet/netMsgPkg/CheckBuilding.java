/*
 * Pairs a UserInfo with a BuildingInfo as public fields for a building check result. It has no
 * methods.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class CheckBuilding extends NetMsg
{
	public UserInfo user;
	public BuildingInfo building;
}
