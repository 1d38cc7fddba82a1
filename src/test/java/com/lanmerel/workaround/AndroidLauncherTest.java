package com.lanmerel.workaround;

import com.badlogic.gdx.Gdx;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.analytic.FirebaseAnalyzer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void onCreateBuildsTheGameWithFirebaseAndLoadsAdMobAds() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertSame(launcher, Gdx.app);
        Field analyzers = WorkaroundApp.class.getDeclaredField("analyzers");
        analyzers.setAccessible(true);
        List<?> list = (List<?>) analyzers.get(launcher.getApplicationListener());
        assertEquals(1, list.size());
        assertTrue(list.get(0) instanceof FirebaseAnalyzer);
        assertTrue(AdsController.checkAds());
        assertTrue(AdsController.checkRewardedAds());
    }
}
