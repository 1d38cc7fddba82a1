/*
 * Builds the ads provider for an Android app; each call returns a new AdMob-backed instance.
 */
package com.lanmerel.workaround.ads;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class AdsProviderFactory {
    private AdsProviderFactory() {}

    public static AdsProvider getProvider(AndroidApplication androidApplication){
        return new AdMobAdsProvider(androidApplication);
    }
}
