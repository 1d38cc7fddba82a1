package com.lanmerel.workaround;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.analytic.FirebaseAnalyzer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone start under Robolectric; libGDX never gets a GL surface here, so create() is not called. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private static AndroidLauncher launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void onCreateBuildsTheGameWithFirebaseAndLoadsAdMobAds() throws Exception {
        AndroidLauncher launcher = launch();

        assertSame(launcher, Gdx.app);
        Field analyzers = WorkaroundApp.class.getDeclaredField("analyzers");
        analyzers.setAccessible(true);
        List<?> list = (List<?>) analyzers.get(launcher.getApplicationListener());
        assertEquals(1, list.size());
        assertTrue(list.get(0) instanceof FirebaseAnalyzer);
        assertTrue(AdsController.checkAds());
        assertTrue(AdsController.checkRewardedAds());
    }

    @Test
    public void aRewardedAdRunsItsRewardOnceEarnedAndLoadsTheNextAd() {
        launch();
        int[] rewards = {0};
        AdsController.showRewardedAds(() -> rewards[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rewards[0]);
        assertTrue(AdsController.checkRewardedAds());
    }

    @Test
    public void firebaseAnalyzerSendsEveryEventAsSelectContent() {
        FirebaseAnalyzer analyzer = FirebaseAnalyzer.getInstance(launch());
        ShadowLog.clear();
        analyzer.logStateEvent("NEW_RECORD", "NEW_RECORD", "42");
        analyzer.logEvent("NEW_GAME", "one_1");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.startsWith("select_content "));
        for (String parameter : new String[]{"content_type=NEW_RECORD", "item_id=NEW_RECORD", "value=42"}) {
            assertTrue(logs.get(0).msg.contains(parameter));
        }
        assertTrue(logs.get(1).msg.contains("content_type=NEW_GAME") && logs.get(1).msg.contains("item_id=one_1"));
        assertFalse(logs.get(1).msg.contains("value="));
    }
}
