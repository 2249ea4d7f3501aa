/*
 * Send subclass with a map number and an int array dataID that stays null until assigned.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqLoveAnimalList extends Send{
    public int i32MapNo;
    public int[] dataID;
}
