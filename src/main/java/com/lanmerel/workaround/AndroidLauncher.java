/*
 * Android entry activity: it creates a Google Play billing purchase manager bound to this
 * activity, starts the libGDX game with that manager and a one-element analyzer list holding the
 * Firebase analyzer, then sets up ads with the provider the factory picks for this context.
 */
package com.lanmerel.workaround;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.ads.AdsProviderFactory;
import com.lanmerel.workaround.analytic.FirebaseAnalyzer;

import java.util.Collections;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        PurchaseManagerGoogleBilling billing = new PurchaseManagerGoogleBilling(this);
        initialize(new WorkaroundApp(billing, Collections.singletonList(FirebaseAnalyzer.getInstance(this))), config);
        AdsController.init(AdsProviderFactory.getProvider(this));
    }
}
