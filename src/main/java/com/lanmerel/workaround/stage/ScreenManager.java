/*
 * Lazily created singleton that swaps the game's active screen; initialize must be called with the
 * app before showScreen.
 */
package com.lanmerel.workaround.stage;

import com.badlogic.gdx.Screen;
import com.lanmerel.workaround.WorkaroundApp;

public class ScreenManager {
    private static ScreenManager instance;
    private WorkaroundApp game;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void initialize(WorkaroundApp game) {
        this.game = game;
    }

    public void showScreen(ScreenEnum screenType, Object... params) {
        Screen currentScreen = game.getScreen();
        BaseScreen newScreen = screenType.getScreen(params);
        // The new screen is built before it becomes current. The previous screen is disposed only
        // after the swap, and on the first call it is null.
        newScreen.buildStage();
        game.setScreen(newScreen);
        if (currentScreen != null) {
            currentScreen.dispose();
        }
    }
}
