/*
 * Public-field Send subclass with three ints, and the element type of BuyFarmList's dataID array.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class BuyFarm extends Send {
    public int i32BuildingID;
    public int i32MapNo;
    public int i32SeedNo;
}
