/*
 * Stand-in for AdMob's RewardedAdLoadCallback, which no reachable registry serves.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }
}
