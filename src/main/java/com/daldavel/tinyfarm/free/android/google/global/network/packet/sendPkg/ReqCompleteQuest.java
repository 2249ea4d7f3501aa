/*
 * Public-field Send subclass holding a quest number and an int i32UseCash.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqCompleteQuest extends Send{
	public int i32QuestNo;
	public int i32UseCash;
}
