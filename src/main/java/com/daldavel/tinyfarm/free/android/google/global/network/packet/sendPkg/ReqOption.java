/*
 * Public-field Send subclass holding two ints, i32MainMap and i32Push.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqOption extends Send {
	public int i32MainMap;
	public int i32Push;
}
