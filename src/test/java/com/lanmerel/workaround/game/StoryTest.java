/*
 * Drives story mode through the running app, with one app and one TestAdsProvider shared by all
 * tests and started once in start(). Tests jump straight into a level with
 * ScreenManager.showScreen and a GameLevel looked up from ChapterManager. They then watch the
 * session through screen(app) and session(app), stepping time with play and fly.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.TestAdsProvider;
import com.lanmerel.workaround.WorkaroundApp;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.game.level.Chapter;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;
import com.lanmerel.workaround.game.particle.ParticleExplode;
import com.lanmerel.workaround.game.story.ChapterScreen;
import com.lanmerel.workaround.game.story.ChapterTable;
import com.lanmerel.workaround.game.widget.PauseWidget;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.stage.start.WelcomeScreen;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.FRAME;
import static com.lanmerel.workaround.GameTestSupport.VIBRATIONS;
import static com.lanmerel.workaround.GameTestSupport.all;
import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.click;
import static com.lanmerel.workaround.GameTestSupport.fly;
import static com.lanmerel.workaround.GameTestSupport.label;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static com.lanmerel.workaround.GameTestSupport.session;
import static com.lanmerel.workaround.GameTestSupport.startGame;
import static com.lanmerel.workaround.GameTestSupport.storedPreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Story mode from a fresh start: the chapter screen, a level played to its end, a hit and its
 * reborn, and the pause overlay. The autopilot never holds, so the tutorial stays open and its
 * taps do not count against the reference path.
 */
public class StoryTest {

    /**
     * Shared across tests. Clicks that retry or leave replace its screen, so tests re-read
     * screen(app).
     */
    private static WorkaroundApp app;
    private static final TestAdsProvider ADS = new TestAdsProvider();

    @BeforeClass
    public static void start() {
        app = startGame(null);
        AdsController.init(ADS);
    }

    /**
     * Returns the level object ChapterManager holds, the same one a session reports, which is why
     * assertSame on levels holds after a retry.
     */
    private static GameLevel level(String chapter, String id) {
        return ChapterManager.getInstance().getChapter(chapter).get(id);
    }

    /**
     * Finds which of four atlas regions a button's up drawable uses by comparing regions by
     * identity. It gives null when none match and throws ClassCastException when the drawable is
     * not a TextureRegionDrawable.
     */
    private static String region(ImageTextButton button) {
        for (String name : new String[]{"border", "border_complete", "border_mastered", "border_locked"}) {
            if (((TextureRegionDrawable) button.getStyle().up).getRegion() == AssetsUtils.findRegion(name)) {
                return name;
            }
        }
        return null;
    }

    @Test
    public void chapterScreenListsTheShippedLevelsInOrderAndLockedOnesDoNothing() {
        ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
        play(app, 0.1f);
        // button_story on the welcome screen leads to ChapterScreen.
        click(button(screen(app), "button_story"));
        play(app, 0.1f);
        assertTrue(screen(app) instanceof ChapterScreen);

        // Two chapters holding five levels, in this order.
        List<Chapter> chapters = ChapterManager.getInstance().all();
        assertEquals(2, chapters.size());
        List<String> ids = new ArrayList<>();
        chapters.forEach(chapter -> chapter.getLevels().forEach(level -> ids.add(level.getId())));
        assertEquals(List.of("one_1", "one_2", "one_3", "two_1", "two_2"), ids);

        List<ChapterTable> tables = all(screen(app).getRoot(), ChapterTable.class);
        assertNotNull(label(tables.get(0), "I"));
        assertNotNull(label(tables.get(1), "II"));
        List<ImageTextButton> first = all(tables.get(0), ImageTextButton.class);
        List<ImageTextButton> second = all(tables.get(1), ImageTextButton.class);
        assertEquals(List.of("I", "II", "III"), List.of(first.get(0).getText().toString(),
            first.get(1).getText().toString(), first.get(2).getText().toString()));
        // The first level may be in any state but locked; the third level and the first level of
        // chapter two are locked.
        assertTrue(region(first.get(0)).startsWith("border") && !region(first.get(0)).equals("border_locked"));
        assertEquals("border_locked", region(first.get(2)));
        assertEquals("border_locked", region(second.get(0)));

        // A locked level ignores the click, and the chapter screen stays.
        click(second.get(0));
        play(app, 0.1f);
        assertTrue(screen(app) instanceof ChapterScreen);

        click(first.get(0));
        play(app, 0.1f);
        assertTrue(screen(app) instanceof GameScreen);
        assertEquals("one_1", session(app).level().getId());
    }

    @Test
    public void aLevelPlayedToTheEndIsMasteredAndTheNextLevelStarts() {
        // showScreen with a level starts its session at once, showing the chapter-and-level title.
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level("one", "one_1"));
        ChapterGameSession session = session(app);
        assertNotNull(label(session, "I - First steps"));
        // Array so the lambda can note whether the golden-path message appeared at any frame
        // before the level changed.
        boolean[] golden = {false};

        assertTrue(fly(app, true, 40, () -> {
            golden[0] |= label(screen(app).getRoot(), LanguageUtils.get("golden_path_congrads")) != null;
            // Flying stops once the session moves past one_1; the same session object carries on
            // into the next level.
            return !session.level().getId().equals("one_1");
        }));

        assertTrue(golden[0]);
        GameLevel done = level("one", "one_1");
        // Completion and mastery are both set on the level and stored as "one_1" and
        // "one_1_mastered".
        assertTrue(done.isCompleted() && done.isMastered());
        HeadlessPreferences stored = storedPreferences("completed_levels");
        assertTrue(stored.getBoolean("one_1", false) && stored.getBoolean("one_1_mastered", false));
        // The next level starts in the same session at zero dodges and is unlocked, while one_3
        // stays locked.
        assertEquals("one_2", session.level().getId());
        assertTrue(session.level().isUnlocked());
        assertFalse(level("one", "one_3").isUnlocked());
        assertEquals(0, session.getState().getDodges());
        assertTrue(session.isActive());
        assertNotNull(label(session, "I - Both sides"));
    }

    @Test
    public void aHitExplodesTheParticleAndTheLevelIsRebornAfterACountdown() {
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level("one", "one_2"));
        ChapterGameSession session = session(app);
        // Kept to compare with the state after the reborn.
        LevelState before = session.getState();
        VIBRATIONS.clear();

        // Without dodging, an obstruction ends the run; two frames let the explosion appear.
        assertTrue(fly(app, false, 20, () -> !session.isActive()));
        play(app, 2 * FRAME);
        assertFalse(all(screen(app).getRoot(), ParticleExplode.class).isEmpty());
        assertEquals(List.of(350), VIBRATIONS);
        // A hit stops every obstruction.
        for (Obstruction obstruction : all(session, Obstruction.class)) {
            assertFalse(obstruction.isActive());
        }

        // After 1.6 s the countdown shows 3 and play is still halted. Then 2.5 s later the level
        // restarts with a new state, the same level id and three obstructions.
        play(app, 1.6f);
        assertNotNull(label(session, "3"));
        assertFalse(session.isActive());
        play(app, 2.5f);
        assertTrue(session.isActive());
        assertNotSame(before, session.getState());
        assertEquals("one_2", session.level().getId());
        assertEquals(3, all(session, Obstruction.class).size());

        // Every seventh game over in the story shows an interstitial.
        for (int hit = 2; hit <= AdsController.SHOW_FREQUENCY; hit++) {
            assertEquals(0, ADS.shown);
            assertTrue(fly(app, false, 20, () -> !session.isActive()));
            play(app, 4.2f);
        }
        // Exactly one interstitial after the SHOW_FREQUENCY-th game over.
        assertEquals(1, ADS.shown);
    }

    @Test
    public void aTwoSidedWallIsPassedOnlyOnceItIsBelowTheScreen() {
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level("one", "one_3"));
        ChapterGameSession session = session(app);
        play(app, FRAME);
        // one_3 holds a TwoSideObstruction once a frame has run.
        Obstruction wall = all(session, TwoSideObstruction.class).get(0);

        // Moved to y = -2, the wall is still attached after one frame and not yet counted.
        wall.setY(-2);
        play(app, FRAME);
        assertSame(session, wall.getParent());
        assertEquals(0, session.getState().getDodges());
        // A further 0.1 s of falling removes it and counts one dodge.
        play(app, 0.1f);
        assertNull(wall.getParent());
        assertEquals(1, session.getState().getDodges());
    }

    @Test
    public void pauseStopsTheRunAndOffersResumeRetryAndMenu() {
        GameLevel level = level("one", "one_1");
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level);
        play(app, 0.5f);
        ChapterGameSession session = session(app);

        // The first ImageButton opens the pause widget; 0.6 s lets it settle.
        click(all(screen(app).getRoot(), ImageButton.class).get(0));
        play(app, 0.6f);
        assertFalse(session.isActive());
        assertEquals(1, all(screen(app).getRoot(), PauseWidget.class).size());
        // The particle's y must not move at all while paused, hence the tolerance of 0.
        float y = session.getParticle().getY();
        play(app, 0.5f);
        assertEquals(y, session.getParticle().getY(), 0);

        // Resume restarts play and removes the pause widget.
        click(button(screen(app), "button_resume"));
        play(app, 0.3f);
        assertTrue(session.isActive());
        assertTrue(all(screen(app).getRoot(), PauseWidget.class).isEmpty());

        // Kept so the retry button is found on this screen and the screen can be compared after
        // the click.
        GameScreen paused = (GameScreen) screen(app);
        click(all(paused.getRoot(), ImageButton.class).get(0));
        play(app, FRAME);
        // Retry replaces the screen but keeps the level object, and the new run is active at once.
        click(button(paused, "button_retry"));
        assertNotSame(paused, screen(app));
        assertSame(level, session(app).level());
        assertTrue(session(app).isActive());

        click(all(screen(app).getRoot(), ImageButton.class).get(0));
        play(app, FRAME);
        // Pausing again and choosing button_menu returns to the welcome screen.
        click(button(screen(app), "button_menu"));
        assertTrue(screen(app) instanceof WelcomeScreen);
    }
}
