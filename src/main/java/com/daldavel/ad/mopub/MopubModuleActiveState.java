/*
 * Package-private holder of an enum naming four module activity states.
 */
package com.daldavel.ad.mopub;

interface MopubModuleActiveState {

    public enum ModuleActiveState {
        INACTIVE,
        ACTIVE,
        PAUSE,
        RESUME
    }
}
