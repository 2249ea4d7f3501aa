/*
 * Message that carries one friend nickname string as a public field, with no logic.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.NetMsg;

public class AddFriend extends NetMsg
{
	public String strFriendNickName;
}
