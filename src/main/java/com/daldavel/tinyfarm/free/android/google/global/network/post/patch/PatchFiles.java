/*
 * Holds a static list of strings shared by all callers; addObject casts its argument, so a
 * non-String throws ClassCastException.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.patch;

import java.util.ArrayList;

public class PatchFiles {
	
    private static ArrayList<String> sharedArray = new ArrayList<String>();
     
    public static void addObject( Object add ) { sharedArray.add((String) add); }
}
