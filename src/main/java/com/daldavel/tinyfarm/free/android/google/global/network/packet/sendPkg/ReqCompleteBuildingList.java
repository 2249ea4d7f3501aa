/*
 * Send subclass holding a map number and an int array dataID, null until assigned; it has no count
 * field.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqCompleteBuildingList extends Send{
    public int i32MapNo;
    public int[] dataID;
}
