/*
 * Replays story mode from a saved state written before the app starts: the autopilot finishes
 * one_3 and two_1, the fifth completed level brings up ReviewWidget, and two_2 ends on the
 * coming-soon screen, whose buttons lead back to the welcome screen. The preferences are flushed
 * before startGame so the app sees them when it loads. OPENED_URIS collects every link the game
 * opens, in order, so one list covers both store-page clicks.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.WorkaroundApp;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.game.story.ChapterTable;
import com.lanmerel.workaround.game.widget.ReviewWidget;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.announcement.ComingSoonScreen;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.stage.start.WelcomeScreen;
import com.lanmerel.workaround.utils.LanguageUtils;
import org.junit.Test;

import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.FRAME;
import static com.lanmerel.workaround.GameTestSupport.OPENED_URIS;
import static com.lanmerel.workaround.GameTestSupport.all;
import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.click;
import static com.lanmerel.workaround.GameTestSupport.fly;
import static com.lanmerel.workaround.GameTestSupport.label;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static com.lanmerel.workaround.GameTestSupport.session;
import static com.lanmerel.workaround.GameTestSupport.storedPreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Story mode for a player who finished the tutorial and the first two levels: the rest of
 * chapter one, the next chapter, the review prompt at the fifth completed level, and the end.
 */
public class StoryProgressTest {

    /**
     * Expected entry in OPENED_URIS for each store-page button click.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.lanmerel.workaround";

    @Test
    public void playsIntoTheNextChapterAndOnToTheEnd() {
        // Set up first so that Gdx.app exists for the preference writes below.
        GameTestSupport.headless();
        Gdx.app.getPreferences("tutorial").putBoolean("complete", true).flush();
        Gdx.app.getPreferences("unlocked_levels").putBoolean("one_2", true).putBoolean("one_3", true).flush();
        // The completed counter is seeded to 3 though only two level flags are set. completed()
        // counts from this key, so one_3 and two_1 take it from 3 to 5.
        Gdx.app.getPreferences("completed_levels").putBoolean("one_1", true).putBoolean("one_2", true)
            .putInteger(ChapterManager.LEVEL_COMPLETED_KEY, 3).flush();
        WorkaroundApp app = GameTestSupport.startGame(null);

        ScreenManager.getInstance().showScreen(ScreenEnum.CHAPTER);
        play(app, FRAME);
        // The third button of the first chapter table is one_3, which the seed unlocked.
        List<ImageTextButton> levels = all(all(screen(app).getRoot(), ChapterTable.class).get(0), ImageTextButton.class);
        click(levels.get(2));
        assertEquals("one_3", session(app).level().getId());

        // The tutorial is done, so each tap counts against the reference path of 3 taps and 1 hold.
        ChapterGameSession session = session(app);
        // Array so the lambda can record whether any frame showed an orange action label starting
        // with "-", a tap charged against the path.
        boolean[] orange = {false};
        assertTrue(fly(app, true, 40, () -> {
            ChapterLevelState state = (ChapterLevelState) session.getState();
            orange[0] |= state.getActionLabel().getText().toString().startsWith("-")
                && state.getActionLabel().getColor().equals(Color.ORANGE);
            // Flying ends once the session has moved to a level other than one_3.
            return !session.level().getId().equals("one_3");
        }));
        assertTrue(orange[0]);
        // The charged taps leave one_3 not mastered.
        assertFalse(ChapterManager.getInstance().getChapter("one").get("one_3").isMastered());
        assertEquals("two_1", session.level().getId());
        // Reaching two_1 unlocks chapter two and stores it under its id in the chapter
        // preferences.
        assertTrue(ChapterManager.getInstance().getChapter("two").isUnlocked());
        assertTrue(storedPreferences("chapter").getBoolean("two", false));
        assertNotNull(label(session, "II - Fading"));

        // The fifth completed level asks for a review; Review opens the store page and goes on.
        assertTrue(fly(app, true, 40, () -> !all(screen(app).getRoot(), ReviewWidget.class).isEmpty()));
        assertEquals(5, ChapterManager.getInstance().completed());
        play(app, FRAME);
        // The click opens the store page, stores the reviewed flag and continues to two_2 in a
        // GameScreen.
        click(button(screen(app), "button_review"));
        assertEquals(List.of(STORE_PAGE), OPENED_URIS);
        assertTrue(storedPreferences("review").getBoolean("reviewed", false));
        assertTrue(screen(app) instanceof GameScreen);
        assertEquals("two_2", session(app).level().getId());

        // After the last level comes the coming-soon screen.
        assertTrue(fly(app, true, 40, () -> screen(app) instanceof ComingSoonScreen));
        play(app, FRAME);
        // The end-message label confirms that the coming-soon screen is showing.
        assertNotNull(label(screen(app).getRoot(), LanguageUtils.get("end_message")));
        // Its button_review opens the page a second time and returns to the welcome screen.
        click(button(screen(app), "button_review"));
        assertEquals(List.of(STORE_PAGE, STORE_PAGE), OPENED_URIS);
        assertTrue(screen(app) instanceof WelcomeScreen);

        // Shown directly, the screen's button_back also returns to the welcome screen.
        ScreenManager.getInstance().showScreen(ScreenEnum.COMING_SOON);
        play(app, FRAME);
        click(button(screen(app), "button_back"));
        assertTrue(screen(app) instanceof WelcomeScreen);
    }
}
