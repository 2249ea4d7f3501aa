/*
 * Public-field Send subclass holding a product number, an X/Y position and a char cFlip.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class UseInven extends Send{
    public int i32ProductNo;
    public int i32PosiX;
    public int i32PosiY;
    public char cFlip;
}
