/*
 * Pairs an animal ID int with an AnimalInfo object as plain public fields.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class AnimalConfirm extends NetMsg
{
	public int i32AnimalID;
	public AnimalInfo animal;
}
