/*
 * Tests how AdsController spaces out interstitials and when it holds them back, with
 * TestAdsProvider counting what is shown. Before each test, the purchases preferences are cleared
 * and a fresh provider is installed. init then calls showAds twice, the second time with
 * DODGE_LIMIT_FOR_ADS dodges. It then sets the shown count and the dodges back to zero, so each
 * test starts from the same controller state.
 */
package com.lanmerel.workaround.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;
import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.TestAdsProvider;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.level.ChapterLevel;
import com.lanmerel.workaround.game.level.EndlessLevel;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.purchase.Purchaser;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdsControllerTest {

    private TestAdsProvider ads;
    /**
     * An empty anonymous subclass gives a plain LevelState whose dodges the tests set directly.
     */
    private final LevelState state = new LevelState() {
    };
    private final GameLevel chapter = ChapterLevel.builder().id("one_1").build();

    @BeforeClass
    public static void start() {
        GameTestSupport.startGame(null);
    }

    @Before
    public void init() {
        // Clearing the purchases drops any remove_ads bought in an earlier test, which would
        // otherwise block every interstitial.
        Gdx.app.getPreferences("purchases").clear();
        ads = new TestAdsProvider();
        AdsController.init(ads);
        AdsController.showAds(state, new EndlessLevel());
        state.setDodges(AdsController.DODGE_LIMIT_FOR_ADS);
        AdsController.showAds(state, new EndlessLevel());
        ads.shown = 0;
        state.setDodges(0);
    }

    @Test
    public void everySeventhChapterGameOverShowsAnInterstitial() {
        // Six chapter game overs show nothing and the seventh shows one. The next seven show
        // exactly one more, so the count starts again after each interstitial.
        for (int i = 0; i < 6; i++) {
            AdsController.showAds(state, chapter);
        }
        assertEquals(0, ads.shown);
        AdsController.showAds(state, chapter);
        assertEquals(1, ads.shown);
        for (int i = 0; i < 7; i++) {
            AdsController.showAds(state, chapter);
        }
        assertEquals(2, ads.shown);
    }

    @Test
    public void anEndlessRunNeedsFiftyDodgesForAnInterstitial() {
        // 49 dodges stay below the limit, while 50 reach it and show one interstitial.
        state.setDodges(49);
        AdsController.showAds(state, new EndlessLevel());
        assertEquals(0, ads.shown);
        state.setDodges(50);
        AdsController.showAds(state, new EndlessLevel());
        assertEquals(1, ads.shown);
    }

    @Test
    public void nothingIsShownBeforeAnAdIsReadyOrOnceAdsAreRemoved() {
        ads.ready = false;
        ads.rewardedReady = false;
        state.setDodges(50);
        AdsController.showAds(state, new EndlessLevel());
        AdsController.showRewardedAds(() -> {
            throw new AssertionError("no rewarded ad is ready");
        });
        // With neither kind of ad ready, both checks report false and the reward given above never
        // runs.
        assertFalse(AdsController.checkAds() || AdsController.checkRewardedAds());
        assertEquals(0, ads.shown);

        ads.ready = true;
        Transaction removeAds = new Transaction();
        removeAds.setIdentifier("remove_ads");
        // After this remove_ads transaction the player is a VIP. Ten chapter and ten endless game
        // overs at 50 dodges then show nothing, even though an ad is ready.
        Purchaser.updatePurchase(removeAds);
        assertTrue(Purchaser.isVIPUser());
        for (int i = 0; i < 10; i++) {
            AdsController.showAds(state, chapter);
            AdsController.showAds(state, new EndlessLevel());
        }
        assertEquals(0, ads.shown);
    }
}
