/*
 * Stand-in for AdMob's AdListener, which no reachable registry serves: the callbacks an
 * interstitial ad reports, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
