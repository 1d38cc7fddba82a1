/*
 * Platform ad contract: configure starts loading, the ready checks gate the show calls, and the
 * load methods request new ads.
 */
package com.lanmerel.workaround.ads;

import com.lanmerel.workaround.ads.reward.Reward;

public interface AdsProvider {
    void showRewardedAds(Reward reward);

    void showAds();

    void loadAds();

    void loadRewardedAds();

    void configure();

    boolean adsReady();

    boolean rewardedAdsReady();
}
