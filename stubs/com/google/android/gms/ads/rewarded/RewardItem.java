/*
 * Stand-in for AdMob's RewardItem, which no reachable registry serves: the reward a rewarded ad
 * hands to onUserEarnedReward.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
