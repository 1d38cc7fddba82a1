package com.lanmerel.workaround;

import com.lanmerel.workaround.stage.start.WelcomeScreen;
import org.junit.Test;

import static com.lanmerel.workaround.GameTestSupport.button;
import static com.lanmerel.workaround.GameTestSupport.screen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WelcomeMenuTest {

    @Test
    public void menuShowsAfterLoading() {
        WorkaroundApp app = GameTestSupport.startGame(null);
        assertTrue(screen(app) instanceof WelcomeScreen);
        assertNotNull(button(screen(app), "button_story"));
    }
}
