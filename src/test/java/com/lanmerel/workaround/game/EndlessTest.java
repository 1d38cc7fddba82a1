/*
 * Drives endless mode end to end through the running app: the entry overlay on the welcome screen,
 * the first-run tutorial, obstruction spawning, game over with its stats and ads, the rewarded
 * reborn, and retry from pause. One app, started in start(), and the shared TestAdsProvider serve
 * every test, so each test sets the ads flags and seeds the stored stats it checks before calling
 * newRun(). The helpers read the live session through session(app), so after a retry they see the
 * new screen's session, while a local reference still points at the old one.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lanmerel.workaround.TestAdsProvider;
import com.lanmerel.workaround.WorkaroundApp;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.game.level.EndlessLevel;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.ParticleExplode;
import com.lanmerel.workaround.game.tutorial.TutorialActor;
import com.lanmerel.workaround.game.widget.GameOverWidget;
import com.lanmerel.workaround.game.widget.ReviewWidget;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.stage.game.GameStat;
import com.lanmerel.workaround.stage.game.GameStatManger;
import com.lanmerel.workaround.stage.start.InfinityGameWidget;
import com.lanmerel.workaround.stage.start.WelcomeScreen;
import com.lanmerel.workaround.utils.FormatUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Comparator;
import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.FRAME;
import static com.lanmerel.workaround.GameTestSupport.VIBRATIONS;
import static com.lanmerel.workaround.GameTestSupport.all;
import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.click;
import static com.lanmerel.workaround.GameTestSupport.fly;
import static com.lanmerel.workaround.GameTestSupport.hold;
import static com.lanmerel.workaround.GameTestSupport.label;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static com.lanmerel.workaround.GameTestSupport.session;
import static com.lanmerel.workaround.GameTestSupport.startGame;
import static com.lanmerel.workaround.GameTestSupport.storedPreferences;
import static com.lanmerel.workaround.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EndlessTest {

    /**
     * Shared by all tests. Retry and menu clicks replace its current screen, so tests re-read
     * screen(app) and session(app) after each click.
     */
    private static WorkaroundApp app;
    /**
     * Test double. Its rewardedReady flag decides whether game over offers button_reborn, and its
     * shown counter records interstitials; tests set both as they need.
     */
    private static final TestAdsProvider ADS = new TestAdsProvider();

    @BeforeClass
    public static void start() {
        app = startGame(null);
        AdsController.init(ADS);
    }

    /**
     * Seeds the stored best score, game count and dodge total that the entry overlay shows and
     * that game over adds to. For example, stats(1000, 3, 10) followed by a run scoring s should
     * read 4 games and 10 + s covered, with best still 1000.
     */
    private static void stats(int best, int games, int dodges) {
        Gdx.app.getPreferences("game_stat").putInteger(GameStatManger.BEST_SCORE, best)
            .putInteger(GameStatManger.TOTAL_GAMES, games).putInteger(GameStatManger.TOTAL_DODGES, dodges);
    }

    /**
     * Shows a new GAME screen with a fresh EndlessLevel, whatever screen was up before.
     */
    private static void newRun() {
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, new EndlessLevel());
    }

    /**
     * Reads the live session's counter, so the lambdas passed to fly re-evaluate it on each check.
     */
    private static int dodges() {
        return session(app).getState().getDodges();
    }

    /** Dodges until the run has the given count, then flies into the next obstruction. */
    private static void dieAfter(int count) {
        // Each fly gives up after its bound, and assertTrue turns that into a failure. The first
        // must reach the count while dodging and the second must end the run; the half second
        // after lets the game-over widgets appear.
        assertTrue(fly(app, true, 120, () -> dodges() >= count));
        assertTrue(fly(app, false, 20, () -> !session(app).isActive()));
        play(app, 0.5f);
    }

    @Test
    public void entryOverlayShowsTheStatsAndPlayStartsARun() {
        // A large total, so the dodge label goes through FormatUtils.formatBigValue, which the
        // assertion rebuilds the same way.
        stats(42, 7, 1234567);
        ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
        play(app, FRAME);
        click(button(screen(app), "button_new_endless"));
        // The overlay needs 0.6 s to appear before its labels can be found.
        play(app, 0.6f);
        InfinityGameWidget overlay = all(screen(app).getRoot(), InfinityGameWidget.class).get(0);
        assertNotNull(label(overlay, LanguageUtils.get("best_score") + " 42"));
        assertNotNull(label(overlay, LanguageUtils.get("number_of_games") + " 7"));
        // Each label is matched as the localized prefix, a space, then the value.
        assertNotNull(label(overlay, LanguageUtils.get("total_dodges") + " " + FormatUtils.formatBigValue(1234567)));

        // button_menu on the overlay detaches it and stays on the welcome screen.
        click(button(screen(app), "button_menu"));
        assertNull(overlay.getParent());
        assertTrue(screen(app) instanceof WelcomeScreen);

        click(button(screen(app), "button_new_endless"));
        play(app, FRAME);
        // Play switches straight to a GameScreen whose session is endless and whose level reports
        // itself infinite.
        click(button(screen(app), "button_play"));
        assertTrue(screen(app) instanceof GameScreen);
        assertTrue(session(app) instanceof EndlessGameSession);
        assertTrue(session(app).level().infinite());
    }

    @Test
    public void theFirstRunTeachesTapHoldTapAndStoresItAsDone() {
        newRun();
        play(app, 0.6f);
        TutorialActor tutorial = all(session(app), TutorialActor.class).get(0);
        assertNotNull(label(tutorial, LanguageUtils.get("tutorial_1")));

        // Step one advances on a tap. Step two ignores a second tap and stays on tutorial_2 until
        // the player holds.
        tap(screen(app));
        play(app, 1.1f);
        assertNotNull(label(tutorial, LanguageUtils.get("tutorial_2")));
        tap(screen(app));
        play(app, 0.6f);
        assertNotNull(label(tutorial, LanguageUtils.get("tutorial_2")));

        // A 0.3 s hold moves on to tutorial_3, yet the complete flag is written only after the
        // closing tap.
        hold(app, 0.3f);
        play(app, 1.1f);
        assertNotNull(label(tutorial, LanguageUtils.get("tutorial_3")));
        assertFalse(storedPreferences("tutorial").getBoolean("complete", false));

        tap(screen(app));
        play(app, 0.6f);
        assertTrue(storedPreferences("tutorial").getBoolean("complete", false));
        assertNull(label(tutorial, LanguageUtils.get("tutorial_3")));
    }

    @Test
    public void obstructionsKeepComingFasterAndEachPassedOneIsADodge() {
        newRun();
        ChapterGameSession session = session(app);
        // A run starts with three obstructions.
        assertEquals(3, all(session, Obstruction.class).size());

        // The autopilot dodges until five obstructions are passed; the state counts each one, and
        // the dodge label shows the count.
        assertTrue(fly(app, true, 60, () -> dodges() >= 5));
        EndlessLevelState state = (EndlessLevelState) session.getState();
        assertEquals("5", state.getDodgesLabel().getText().toString());
        // Sorted by y, lowest first, so index 2 is the highest and must be faster than the lowest.
        // The count stays at three after five dodges.
        List<Obstruction> ahead = byHeight(session);
        assertEquals(3, ahead.size());
        assertTrue(ahead.get(2).getSpeed() > ahead.get(0).getSpeed());
    }

    @Test
    public void gameOverStoresTheRunAndOffersRetryAndMenu() {
        // With no rewarded ad ready, game over offers no button_reborn.
        ADS.rewardedReady = false;
        stats(1000, 3, 10);
        newRun();
        // The run starts at 49 dodges, so that one more makes an interstitial due at the retry.
        session(app).getState().setDodges(AdsController.DODGE_LIMIT_FOR_ADS - 1);
        VIBRATIONS.clear();
        dieAfter(AdsController.DODGE_LIMIT_FOR_ADS);

        // The score is whatever the run ended on, at least DODGE_LIMIT_FOR_ADS.
        int score = dodges();
        // One vibration of 350 for the single death.
        assertEquals(List.of(350), VIBRATIONS);
        assertFalse(all(screen(app).getRoot(), ParticleExplode.class).isEmpty());
        GameOverWidget over = all(screen(app).getRoot(), GameOverWidget.class).get(0);
        assertNotNull(label(over, LanguageUtils.get("your_score_massage")));
        assertNotNull(label(over, String.valueOf(score)));
        assertNull(button(screen(app), "button_reborn"));
        // Seeded with 3 games and 10 dodges, the run adds one game and its score, and it does not
        // beat the best of 1000.
        GameStat stat = GameStatManger.getInstance().getGameStat();
        assertEquals(4, stat.getNumberOfGames());
        assertEquals(10 + score, stat.getTotalCovered());
        assertEquals(1000, stat.getBestScore());

        GameLevel level = session(app).level();
        GameScreen ended = (GameScreen) screen(app);
        // Reset so the count below reflects only the retry click.
        ADS.shown = 0;
        // Retry builds a new GameScreen around the same level object.
        click(button(screen(app), "button_retry"));
        assertEquals(1, ADS.shown);
        assertNotSame(ended, screen(app));
        assertSame(level, session(app).level());
        assertFreshRun();

        // A best score of 0 makes any score a record; the games and total match what the first run
        // stored.
        stats(0, 4, 10 + score);
        // The retried run counts from zero again, so one dodge is enough before dying.
        dieAfter(1);
        assertNotNull(label(screen(app).getRoot(), LanguageUtils.get("new_record_massage")));
        assertEquals(dodges(), GameStatManger.getInstance().getGameStat().getBestScore());
        // button_menu on the game-over widget leaves for the welcome screen.
        click(button(screen(app), "button_menu"));
        assertTrue(screen(app) instanceof WelcomeScreen);
    }

    @Test
    public void aNewRecordOfThirtyAsksForAReviewBeforeTheRetry() {
        ADS.rewardedReady = false;
        // Zeroed stats make the 30-dodge run a new record.
        stats(0, 0, 0);
        newRun();
        dieAfter(30);

        // Retry first shows ReviewWidget in place of the game-over widget.
        click(button(screen(app), "button_retry"));
        play(app, FRAME);
        assertEquals(1, all(screen(app).getRoot(), ReviewWidget.class).size());
        assertTrue(all(screen(app).getRoot(), GameOverWidget.class).isEmpty());
        // This widget's button_menu goes on to the retried run, a GameScreen at zero dodges, not
        // back to the welcome screen.
        click(button(screen(app), "button_menu"));
        assertTrue(screen(app) instanceof GameScreen);
        assertEquals(0, dodges());
    }

    @Test
    public void rebornThroughARewardedAdRevivesTheRunOnce() {
        ADS.rewardedReady = true;
        // Games start at 0, so the final count shows how many times the run was stored.
        stats(1000, 0, 0);
        newRun();
        dieAfter(1);
        int first = dodges();
        ChapterGameSession session = session(app);
        GameOverWidget over = all(screen(app).getRoot(), GameOverWidget.class).get(0);

        // Reborn removes the game-over widget and marks the state reborn. A countdown then keeps
        // the session inactive; at 3.2 s it shows 1, and about a second later play resumes in the
        // same session.
        click(button(screen(app), "button_reborn"));
        assertNull(over.getParent());
        assertTrue(session.getState().isReborn());
        play(app, 3.2f);
        assertFalse(session.isActive());
        assertNotNull(label(session, "1"));
        play(app, 1f);
        assertTrue(session.isActive());
        assertSame(session, session(app));

        // Dodges continue from the count before the death, so first + 1 means one more.
        dieAfter(first + 1);
        // Reborn is offered once per run: the second game over has no button for it.
        assertNull(button(screen(app), "button_reborn"));
        GameStat stat = GameStatManger.getInstance().getGameStat();
        // Both deaths make a single stored game whose covered total is the final score.
        assertEquals(1, stat.getNumberOfGames());
        assertEquals(dodges(), stat.getTotalCovered());
    }

    @Test
    public void retryFromPauseStartsTheRunAfresh() {
        newRun();
        assertTrue(fly(app, true, 60, () -> dodges() >= 2));
        // The lowest obstruction, kept to probe its spot after the retry.
        Obstruction old = byHeight(session(app)).get(0);
        // The first ImageButton on the screen opens the pause widget.
        click(all(screen(app).getRoot(), ImageButton.class).get(0));
        play(app, FRAME);
        click(button(screen(app), "button_retry"));

        assertFreshRun();
        // A radius-5 probe at the middle of the old obstruction's bottom edge must hit nothing, so
        // no old obstruction was carried into the new run.
        assertFalse(session(app).level().checkCollision(old.getX() + old.getWidth() / 2 - 5, old.getY() - 5, 5));
    }

    /** A retried run: every obstruction above the screen, the first at the starting speed. */
    private static void assertFreshRun() {
        // Every obstruction starts at or above the top edge.
        for (Obstruction obstruction : all(session(app), Obstruction.class)) {
            assertTrue(obstruction.getY() >= Gdx.graphics.getHeight());
        }
        // The lowest obstruction must match the first one a new EndlessLevel produces, which
        // EndlessLevelTest pins at 243.84.
        assertEquals(new EndlessLevel().next().getSpeed(), byHeight(session(app)).get(0).getSpeed(), 0.001);
    }

    /**
     * Sorts the list from all() in place, by y ascending, so index 0 is nearest the bottom.
     */
    private static List<Obstruction> byHeight(ChapterGameSession session) {
        List<Obstruction> obstructions = all(session, Obstruction.class);
        obstructions.sort(Comparator.comparing(Obstruction::getY));
        return obstructions;
    }
}
