/*
 * Starts the Android launcher under Robolectric, reports a 540x960 surface to the graphics
 * backend, then shows one rewarded ad. It checks that the reward ran once, that the rewarded ad is
 * ready again, and that exactly one Firebase select_content event was logged.
 */
package com.lanmerel.workaround;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.lanmerel.workaround.ads.AdsController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import javax.microedition.khronos.opengles.GL10;
import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone start under Robolectric. No GL surface exists here, so the test hands the backend a GL
 * stand-in and reports the surface itself, as the phone does when the game view appears.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void theLaunchedGameSendsItsEventsToFirebaseAndARewardedAdRunsItsRewardOnce() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // setup() takes the activity through its start, so the launcher is by now the libGDX
        // application and both kinds of ad report ready.
        assertSame(launcher, Gdx.app);
        assertTrue(AdsController.checkAds());
        assertTrue(AdsController.checkRewardedAds());

        // The GL20 is installed before onSurfaceChanged so the surface handling has a GL to call.
        // The GL10 proxy passed there answers every call with null.
        Gdx.gl = Gdx.gl20 = GameTestSupport.glStandIn();
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null), 540, 960);
        // Clearing the log here drops everything logged during start-up, so the single Firebase
        // entry counted below comes from the rewarded ad.
        ShadowLog.clear();
        int[] rewards = {0};
        AdsController.showRewardedAds(() -> rewards[0]++);
        // Runs the work queued on the main looper, so whatever the ad flow posted there has
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rewards[0]);
        assertTrue(AdsController.checkRewardedAds());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith("select_content ") && logs.get(0).msg.contains("content_type=REWARDED_SHOWN"));
    }
}
