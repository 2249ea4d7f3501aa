/*
 * Holds mail paging counters and a mail array. The class has no count field, so the array length
 * does not show how many mails are filled.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MailData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class MailList extends NetMsg
{	
	public int i32MaxCount;
	public int i32PageCount;
	public int i32Page;
	/**
	 * This is package-private and starts with 10 null slots. Code outside this package cannot
	 * reach it.
	 */
	MailData[] mail = new MailData[10];
}
