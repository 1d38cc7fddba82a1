/*
 * Maps each navigable screen to a factory that builds a fresh BaseScreen on every call;
 * ScreenManager calls getScreen and then buildStage on the result.
 */
package com.lanmerel.workaround.stage;

import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.story.ChapterScreen;
import com.lanmerel.workaround.stage.announcement.ComingSoonScreen;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.stage.settings.SettingsScreen;
import com.lanmerel.workaround.stage.start.WelcomeScreen;

public enum ScreenEnum {
    MAIN_MENU {
        @Override
        public BaseScreen getScreen(Object... params) {
            return new WelcomeScreen();
        }
    },
    GAME {
        @Override
        public BaseScreen getScreen(Object... params) {
            // Only GAME reads params. The first one must be a GameLevel, or the cast throws
            // ClassCastException, and calling with no params throws
            // ArrayIndexOutOfBoundsException.
            return new GameScreen((GameLevel) params[0]);
        }
    },
    COMING_SOON {
        @Override
        public BaseScreen getScreen(Object... params) {
            return new ComingSoonScreen();
        }
    },
    CHAPTER {
        @Override
        public BaseScreen getScreen(Object... params) {
            return new ChapterScreen();
        }
    },
    SETTINGS {
        @Override
        public BaseScreen getScreen(Object... params) {
            return new SettingsScreen();
        }
    },
    ATTRIBUTIONS {
        @Override
        public BaseScreen getScreen(Object... params) {
            return new AttributionsScreen();
        }
    };

    /**
     * Each constant overrides this, so adding a screen means adding a constant with its own body.
     */
    public abstract BaseScreen getScreen(Object... params);
}
