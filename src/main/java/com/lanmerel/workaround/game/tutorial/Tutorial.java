package com.lanmerel.workaround.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;

/**
 * Tutorial completion state: a cached flag plus the persisted "complete" key in the "tutorial"
 * preferences.
 */
public class Tutorial {
    private static final Preferences TUTORIAL_STATE = Gdx.app.getPreferences("tutorial");

    /**
     * Read at class load and again by reload(); complete() updates both this cache and the stored
     * key, so later checks skip the preferences lookup.
     */
    private static boolean tutorialState =
            TUTORIAL_STATE.getBoolean("complete", false);

    public static boolean tutorialIsComplete() {
        return tutorialState;
    }

    /**
     * Rereads the stored key, e.g. after a cloud restore has rewritten it.
     */
    public static void reload() {
        tutorialState = TUTORIAL_STATE.getBoolean("complete", false);
    }

    public static TutorialActor getTutorial() {
        return new TutorialActor();
    }

    public static void complete() {
        tutorialState = true;
        TUTORIAL_STATE.putBoolean("complete", true);
        TUTORIAL_STATE.flush();

        StatisticAnalyzer.getInstance().logEvent(EventType.TUTORIAL_COMPLETE.name(), EventType.TUTORIAL_COMPLETE.name());
    }
}
