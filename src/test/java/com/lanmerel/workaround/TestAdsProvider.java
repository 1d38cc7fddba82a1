package com.lanmerel.workaround;

import com.lanmerel.workaround.ads.AdsProvider;
import com.lanmerel.workaround.ads.reward.Reward;

/**
 * Test-only ads backend: ready as the test says, counting the interstitials shown, and granting a
 * rewarded ad's reward at once.
 */
public class TestAdsProvider implements AdsProvider {

    public boolean ready = true;
    public boolean rewardedReady = true;
    public int shown;

    @Override
    public void showRewardedAds(Reward reward) {
        reward.run();
    }

    @Override
    public void showAds() {
        shown++;
    }

    @Override
    public void loadAds() {
    }

    @Override
    public void loadRewardedAds() {
    }

    @Override
    public void configure() {
    }

    @Override
    public boolean adsReady() {
        return ready;
    }

    @Override
    public boolean rewardedAdsReady() {
        return rewardedReady;
    }
}
