/*
 * Checks that the settings switches write the sound preferences at once and that a reopened
 * settings screen reads them back. It also checks that the restore button asks the billing store
 * and grants VIP status, that the menu button returns to the welcome screen, and that a game
 * played with vibration off records no vibration.
 */
package com.lanmerel.workaround.stage.settings;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.TestBilling;
import com.lanmerel.workaround.WorkaroundApp;
import com.lanmerel.workaround.game.level.EndlessLevel;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.start.WelcomeScreen;
import org.junit.Test;

import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.FRAME;
import static com.lanmerel.workaround.GameTestSupport.VIBRATIONS;
import static com.lanmerel.workaround.GameTestSupport.all;
import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.click;
import static com.lanmerel.workaround.GameTestSupport.fly;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static com.lanmerel.workaround.GameTestSupport.session;
import static com.lanmerel.workaround.GameTestSupport.storedPreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest {

    @Test
    public void switchesAreStoredForTheNextStartAndRestoreAsksTheStore() {
        TestBilling billing = new TestBilling();
        WorkaroundApp app = GameTestSupport.startGame(billing);
        ScreenManager.getInstance().showScreen(ScreenEnum.SETTINGS);
        play(app, FRAME);

        // The first slider is the music switch and the second is the vibration switch. A value of
        // 1 means on and 0 means off.
        List<Slider> switches = all(screen(app).getRoot(), Slider.class);
        assertEquals(1, switches.get(0).getValue(), 0);
        assertEquals(1, switches.get(1).getValue(), 0);
        // A click at the left edge, x=0, drags each slider to its minimum, which turns the switch
        // off.
        click(switches.get(0), 0, switches.get(0).getHeight() / 2);
        click(switches.get(1), 0, switches.get(1).getHeight() / 2);
        assertEquals(0, switches.get(0).getValue(), 0);
        // The fallback passed to getBoolean is the opposite of the expected value, so a missing
        // key fails the assertion too.
        assertFalse(storedPreferences("sound").getBoolean("musicOn", true));
        assertFalse(storedPreferences("sound").getBoolean("vibrationOn", true));

        // Reopening settings builds new sliders from the stored values, so the vibration switch
        // comes back off.
        ScreenManager.getInstance().showScreen(ScreenEnum.SETTINGS);
        play(app, FRAME);
        assertEquals(0, all(screen(app).getRoot(), Slider.class).get(1).getValue(), 0);
        Slider music = all(screen(app).getRoot(), Slider.class).get(0);
        // A click one pixel inside the right edge moves the music slider to its maximum and stores
        // musicOn as true.
        click(music, music.getWidth() - 1, music.getHeight() / 2);
        assertTrue(storedPreferences("sound").getBoolean("musicOn", false));

        assertFalse(Purchaser.isVIPUser());
        click(button(screen(app), "button_restore"));
        assertEquals(1, billing.restores);
        // The TestBilling restore is counted once and is enough to grant VIP status.
        assertTrue(Purchaser.isVIPUser());

        click(button(screen(app), "button_menu"));
        assertTrue(screen(app) instanceof WelcomeScreen);

        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, new EndlessLevel());
        // Vibrations recorded earlier are cleared, so only the ones from this endless game are
        // counted.
        VIBRATIONS.clear();
        // The game runs until its session is no longer active. With vibration switched off, the
        // list must stay empty.
        assertTrue(fly(app, false, 20, () -> !session(app).isActive()));
        assertTrue(VIBRATIONS.isEmpty());
    }
}
