/*
 * Static entry point the game uses for ads: init stores and configures the platform provider, and
 * later calls forward to it only when it is set and reports an ad ready. Interstitials are skipped
 * for VIP users and are gated by a call counter or, on infinite levels, by the dodge count.
 */
package com.lanmerel.workaround.ads;

import com.lanmerel.workaround.ads.reward.Reward;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.purchase.Purchaser;

public class AdsController {

    public static final int DODGE_LIMIT_FOR_ADS = 50;
    private static AdsProvider adsProvider;

    private static int counter;
    public static final int SHOW_FREQUENCY = 7;

    public static void init(AdsProvider adsProvider){
        AdsController.adsProvider = adsProvider;
        adsProvider.configure();
    }

    public static void showRewardedAds(Reward rewardAction){
        if (checkRewardedAds()) {
            adsProvider.showRewardedAds(rewardAction);
        }
    }

    public static void showAds(LevelState levelState, GameLevel level) {
        // Counted on every call, VIP or not, and reset only when an ad is shown; with
        // SHOW_FREQUENCY 7, the seventh call after the last shown ad is the first eligible one.
        counter++;
        if(!Purchaser.isVIPUser()) {
            if (needToShow(levelState, level))
                if(checkAds()) {
                    counter = 0;
                    adsProvider.showAds();
                }
        }
    }

    public static boolean checkAds(){
        return adsProvider != null && adsProvider.adsReady();
    }

    private static boolean needToShow(LevelState levelState, GameLevel level) {
        // Infinite levels ignore the counter and need at least 50 dodges in the current level
        // state.
        return (level.infinite()) ? levelState.getDodges() >= DODGE_LIMIT_FOR_ADS : counter >= SHOW_FREQUENCY;
    }

    public void loadAds() {
        if (adsProvider != null) {
            adsProvider.loadAds();
        }
    }

    public void loadRewardedAds() {
        if (adsProvider != null) {
            adsProvider.loadRewardedAds();
        }
    }

    public static boolean checkRewardedAds(){
        return (adsProvider != null && adsProvider.rewardedAdsReady());
    }
}
