/*
 * Wraps AdMob interstitial and rewarded ads behind AdsProvider, keeping one ad object of each kind
 * plus a flag that its load callback sets once the ad is ready. configure starts loading both. A
 * show call runs on the Android UI thread and either clears the flag, shows the ad and logs an
 * analytics event, or logs an error and starts a new load. Closing an ad swaps in a freshly
 * loading replacement.
 */
package com.lanmerel.workaround.ads;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.ads.reward.Reward;
import com.lanmerel.workaround.analytic.EventType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobAdsProvider implements AdsProvider{

    InterstitialAd interstitialAd;
    /**
     * Set by AdMobAdListener.onAdLoaded and cleared just before showing; adsReady needs it true
     * and the ad non-null.
     */
    private boolean interstitialAdLoaded;
    /**
     * Package-visible because AdMobRewardAdCallback replaces it with a new ad when the shown one
     * closes.
     */
    RewardedAd rewardedAd;
    /**
     * Set only by the rewarded load callback and cleared before each show; it is shared by
     * whichever rewarded ad is in the field.
     */
    private boolean rewardedAdLoaded;
    private final AndroidApplication application;

    public AdMobAdsProvider(AndroidApplication application) {
        this.application = application;
    }

    @Override
    public void showRewardedAds(final Reward reward) {
        // The readiness check, the show and the fallback reload run together as one task on the
        // Android UI thread, where the ads SDK is called.
        application.runOnUiThread( () -> {
            if (rewardedAdsReady()) {
                // Cleared before showing so that a second call while this ad is open finds it not
                // ready and does not show it again.
                rewardedAdLoaded = false;
                // A new callback per show carries this call's reward and reloads the rewarded ad
                // when it closes.
                RewardedAdCallback rewardedAdCallback = new AdMobRewardAdCallback(AdMobAdsProvider.this, reward);
                rewardedAd.show(application, rewardedAdCallback);
                StatisticAnalyzer.getInstance().logEvent(EventType.REWARDED_SHOWN.name(), EventType.REWARDED_SHOWN.name());
            }else {
                Log.d("ADS_WARN", "The rewarded ad wasn't loaded yet. ");
                StatisticAnalyzer.getInstance().logEvent(EventType.ADS_ERROR.name(), "NOT_LOADED");
                // Starts a fresh load so a later call can succeed; readiness only returns once its
                // load callback fires.
                rewardedAd = createAndLoadRewardedAd();
            }
        });
    }

    @Override
    public void showAds() {
        application.runOnUiThread( () -> {
            if (adsReady()) {
                // The flag stays false until the replacement ad loaded after closing reports
                // onAdLoaded.
                interstitialAdLoaded = false;
                interstitialAd.show();
                StatisticAnalyzer.getInstance().logEvent(EventType.ADS_SHOWN.name(), EventType.ADS_SHOWN.name());
            }else {
                Log.d("ADS_WARN", "The rewarded ad wasn't loaded yet. ");
                StatisticAnalyzer.getInstance().logEvent(EventType.ADS_ERROR.name(), "NOT_LOADED");
                interstitialAd = createAndLoadAd();
            }
        });
    }

    @Override
    public void loadAds() {
        interstitialAd = createAndLoadAd();
    }

    @Override
    public void loadRewardedAds() {
        rewardedAd = createAndLoadRewardedAd();
    }

    @Override
    public void configure() {
        // Both kinds start loading at once, and nothing can be shown until their load callbacks
        // set the flags.
        rewardedAd = createAndLoadRewardedAd();
        interstitialAd = createAndLoadAd();
    }

    @Override
    public boolean adsReady() {
        return interstitialAd != null && interstitialAdLoaded;
    }

    @Override
    public boolean rewardedAdsReady() {
        return rewardedAd!= null && rewardedAdLoaded;
    }

    RewardedAd createAndLoadRewardedAd(){
        // The ad unit id is read from a bundled libGDX internal file on every load.
        RewardedAd rewardedAd = new RewardedAd(application, Gdx.files.internal("ads/admob_rewarded_ad_token").readString());
        // Requests from the listed test devices are served test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A693664C524932783AEAEEF6329022FB")
                .addTestDevice("12D09C807F447E2031A35A737C34BD90")
                .addTestDevice("A5DC1A9FD68E793424AECE3A77AC97CD")
                .addTestDevice("6008A5DFD1C9F77C956EEF8158308104")
                .build();
        // Only a successful load is handled; a failed load leaves the flag unchanged and starts no
        // retry here.
        rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback(){
            @Override
            public void onRewardedAdLoaded() {
                rewardedAdLoaded = true;
            }
        });
        return rewardedAd;
    }

    private InterstitialAd createAndLoadAd(){
        // The interstitial is built with the application Activity as its context.
        InterstitialAd ad = new InterstitialAd(application);
        ad.setAdUnitId(Gdx.files.internal("ads/admob_interstitial_ad_token").readString());
        ad.setAdListener(new AdMobAdListener());
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A693664C524932783AEAEEF6329022FB")
                .addTestDevice("12D09C807F447E2031A35A737C34BD90")
                .addTestDevice("A5DC1A9FD68E793424AECE3A77AC97CD")
                .addTestDevice("6008A5DFD1C9F77C956EEF8158308104")
                .build();
        ad.loadAd(adRequest);
        return ad;
    }

    /**
     * Attached to each new interstitial: onAdLoaded marks it ready, and onAdClosed starts loading
     * its replacement so the next showAds can succeed.
     */
    private class AdMobAdListener extends AdListener{
        @Override
        public void onAdLoaded() {
            interstitialAdLoaded = true;
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            interstitialAd = createAndLoadAd();
        }
    }
}
