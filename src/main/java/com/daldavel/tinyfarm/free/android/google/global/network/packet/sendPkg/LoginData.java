/*
 * Public-field Send subclass with a long temp_hub_uid and a boolean isTempUser that defaults to
 * false.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class LoginData extends Send {
	public long temp_hub_uid;
	public boolean isTempUser;
}
