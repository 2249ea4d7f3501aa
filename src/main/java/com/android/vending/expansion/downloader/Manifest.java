/*
 * Holds one constant: the app's C2D_MESSAGE permission name, for code in this package.
 */
package com.android.vending.expansion.downloader;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.permission.C2D_MESSAGE";
    }
}
