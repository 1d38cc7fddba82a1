/*
 * Holds the orbit toggle in memory, read once from the "gameplay" preferences when the class
 * initializes and defaulting to true. orbit updates both the in-memory value and storage.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class GameplaySettingsUtils {

    private final static Preferences GAMEPLAY_PREF = Gdx.app.getPreferences("gameplay");
    private final static String ORBIT_ON = "orbitOn";

    private static boolean orbitOn;

    static {
        orbitOn = GAMEPLAY_PREF.getBoolean(ORBIT_ON, true);
    }

    public static void orbit(boolean enabled) {
        orbitOn = enabled;
        GAMEPLAY_PREF.putBoolean(ORBIT_ON, enabled);
        // Flushing on each change writes the toggle to storage right away instead of waiting for a
        // later save.
        GAMEPLAY_PREF.flush();
    }

    public static boolean orbitEnabled() {
        return orbitOn;
    }
}
