/*
 * One shared instance, created at class load and returned by getInstance, holds the session key
 * and the user and device ids.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

public class HubSessionInfo
{
    private static HubSessionInfo hubSession = new HubSessionInfo();

    public String   sessionKey;
    public long     uniqueUserId;
    public long     uniqueDeviceId;

    public static HubSessionInfo getInstance()
    {
        return hubSession;
    }

    private HubSessionInfo()
    {

    }
}
