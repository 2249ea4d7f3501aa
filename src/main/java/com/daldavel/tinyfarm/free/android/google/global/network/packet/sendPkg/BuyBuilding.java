/*
 * Public-field Send subclass holding i32MapNo, i32BuildingNo, an X/Y position and a char cFlip.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class BuyBuilding extends Send {
    public int i32MapNo;
    public int i32BuildingNo;
    public int i32PosiX;
    public int i32PosiY;
    public char cFlip;
}
