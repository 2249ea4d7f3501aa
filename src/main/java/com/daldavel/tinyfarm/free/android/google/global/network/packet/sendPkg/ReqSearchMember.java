/*
 * Public-field Send subclass holding a name string, a page number and a count.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

public class ReqSearchMember extends Send{
    public String strName;
    public int i32PageNo;
    public int i32Count;
}
