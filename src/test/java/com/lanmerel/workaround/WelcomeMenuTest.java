/*
 * Drives the welcome menu of one game, started once for the whole class. The first test clicks
 * each menu entry and checks which widget or screen it opens. It then checks that leaving those
 * screens left the number of managed textures unchanged. The second test checks the music credit
 * on the attributions screen. It also checks that the credit and the rate button open their pages
 * through Gdx.net.openURI, in click order.
 */
package com.lanmerel.workaround;

import com.badlogic.gdx.graphics.Texture;
import com.lanmerel.workaround.game.story.ChapterScreen;
import com.lanmerel.workaround.stage.AttributionsScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.settings.SettingsScreen;
import com.lanmerel.workaround.stage.start.DonateWidget;
import com.lanmerel.workaround.stage.start.InfinityGameWidget;
import com.lanmerel.workaround.stage.start.WelcomeScreen;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.FRAME;
import static com.lanmerel.workaround.GameTestSupport.OPENED_URIS;
import static com.lanmerel.workaround.GameTestSupport.all;
import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.click;
import static com.lanmerel.workaround.GameTestSupport.icon;
import static com.lanmerel.workaround.GameTestSupport.label;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WelcomeMenuTest {

    private static WorkaroundApp app;

    @BeforeClass
    public static void start() {
        app = GameTestSupport.startGame(null);
    }

    /**
     * Shows the main menu and plays two frames, one per play call since FRAME is one frame long,
     * before the menu is used again.
     */
    private static void menu() {
        ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
        play(app, FRAME);
        play(app, FRAME);
    }

    @Test
    public void afterLoadingTheMenuOffersEveryButtonAndEachLeadsOn() {
        menu();
        assertTrue(screen(app) instanceof WelcomeScreen);
        // Counted on this showing of the menu. The final check then compares the menu against
        // itself after the other screens were opened and left.
        int textures = Texture.getNumManagedTextures();

        // The endless and remove-ads entries open widgets on the welcome screen rather than new
        // screens, so each widget is looked for on the same screen.
        click(button(screen(app), "button_new_endless"));
        assertEquals(1, all(screen(app).getRoot(), InfinityGameWidget.class).size());
        click(icon(screen(app), "remove_ads"));
        assertEquals(1, all(screen(app).getRoot(), DonateWidget.class).size());

        // The story button leaves the welcome screen, so menu() brings the welcome screen back
        // before each following icon is clicked.
        click(button(screen(app), "button_story"));
        assertTrue(screen(app) instanceof ChapterScreen);
        menu();
        click(icon(screen(app), "settings"));
        assertTrue(screen(app) instanceof SettingsScreen);
        menu();
        click(icon(screen(app), "info"));
        assertTrue(screen(app) instanceof AttributionsScreen);

        // Every screen left behind has released the textures it loaded.
        ScreenManager.getInstance().showScreen(ScreenEnum.COMING_SOON);
        menu();
        // Equal counts show that opening and leaving the other screens left no managed texture
        // behind.
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void infoCreditsTheAuthorAndMusicAndOpensTheirPages() {
        // The attributions screen is shown directly rather than through the menu, and one frame is
        // played before its labels are searched.
        ScreenManager.getInstance().showScreen(ScreenEnum.ATTRIBUTIONS);
        play(app, FRAME);
        assertNotNull(label(screen(app).getRoot(), "MUSIC:"));
        // Cleared so that the list holds only the two links clicked below.
        OPENED_URIS.clear();

        // The music label is found by the start of its text, because label() needs an exact match.
        click(all(screen(app).getRoot(), com.badlogic.gdx.scenes.scene2d.ui.Label.class).stream()
            .filter(label -> label.getText().toString().startsWith("Beauty Flow")).findFirst().get());
        click(button(screen(app), "button_rate"));
        assertEquals(List.of("https://incompetech.filmmusic.io/song/5025-beauty-flow",
            "https://play.google.com/store/apps/details?id=com.lanmerel.workaround"), OPENED_URIS);

        // The menu button must lead back to the welcome screen.
        click(button(screen(app), "button_menu"));
        assertTrue(screen(app) instanceof WelcomeScreen);
    }
}
