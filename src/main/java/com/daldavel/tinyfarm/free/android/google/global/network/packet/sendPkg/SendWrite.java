/*
 * Public-field Send subclass holding receiver, writer and wall user numbers, a write type and the
 * text strWrite.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class SendWrite extends Send {
	public int i32RecvUserNo;
	public int i32WriteUserNo;
	public int i32WallUserNo;
	public int i32WriteType;
	public String strWrite;
}
