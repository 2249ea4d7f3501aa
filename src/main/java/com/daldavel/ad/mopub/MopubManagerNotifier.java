/*
 * Listener passed through ADManager.setNotifier; it receives one int code.
 */
package com.daldavel.ad.mopub;

public interface MopubManagerNotifier extends MopubManagerCallback {
    void onMopubResultInUi(int i);
}
