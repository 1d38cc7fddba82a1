/*
 * Per-show callback for a rewarded ad: it runs the given Reward when the user earns it and, once
 * the ad closes, swaps a newly loading rewarded ad into the provider.
 */
package com.lanmerel.workaround.ads;

import com.lanmerel.workaround.ads.reward.Reward;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class AdMobRewardAdCallback extends RewardedAdCallback {

    private final AdMobAdsProvider adsProvider;
    private final Reward rewardAction;

    public AdMobRewardAdCallback(AdMobAdsProvider adsProvider, Reward rewardAction) {
        this.adsProvider = adsProvider;
        this.rewardAction = rewardAction;
    }

    @Override
    public void onRewardedAdOpened() {

    }

    @Override
    public void onRewardedAdClosed() {
        // This writes the provider's field directly; readiness waits for the new ad's load
        // callback.
        adsProvider.rewardedAd = adsProvider.createAndLoadRewardedAd();
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        rewardAction.run();
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {

    }
}
