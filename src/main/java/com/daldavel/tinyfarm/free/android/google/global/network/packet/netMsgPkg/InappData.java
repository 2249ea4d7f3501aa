/*
 * Pairs a count int with an untyped Object payload that readers must cast.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class InappData extends NetMsg
{
	public int i32Count;
	public Object dataID;
}
