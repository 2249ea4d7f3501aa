/*
 * Pairs a UserInfo and an AnimalInfo as plain public fields with no logic.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class AnimalGrowth extends NetMsg
{
	public UserInfo user;
	public AnimalInfo animal;
}
