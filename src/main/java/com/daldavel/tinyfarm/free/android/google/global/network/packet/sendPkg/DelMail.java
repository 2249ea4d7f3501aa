/*
 * Public-field Send subclass pairing a user number with a mail ID.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class DelMail extends Send {
	public int i32UserNo;
	public int i32MailID;
}
