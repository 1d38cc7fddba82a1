/*
 * Backs up and restores local progress through a gdx-gamesvcs game-service client, using one cloud
 * snapshot named gameStateContent. save turns eight Preferences files into a JSON array in a fixed
 * order and uploads it. restore downloads that array and writes each element back into the
 * matching Preferences file by index, flushing each one. It then has ChapterManager, Tutorial and
 * AchievementManager reload from the restored data. Both methods report the outcome to the widget
 * they are given and log an analytics event; init must be called first, because both use the
 * stored client without a null check.
 */
package com.lanmerel.workaround.game.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanmerel.workaround.AchievementManager;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.game.tutorial.Tutorial;
import com.lanmerel.workaround.game.widget.AbstractStateWidget;
import com.lanmerel.workaround.game.widget.RestoreWidget;

import de.golfgl.gdxgamesvcs.IGameServiceClient;
import de.golfgl.gdxgamesvcs.gamestate.ILoadGameStateResponseListener;
import de.golfgl.gdxgamesvcs.gamestate.ISaveGameStateResponseListener;

import java.util.Map;

public class GameSaveManager {
    /**
     * Shared by save and restore; null until init runs.
     */
    private static IGameServiceClient gsClient;

    public static void init(IGameServiceClient gsClient) {
        GameSaveManager.gsClient = gsClient;
    }

    public static void save(final AbstractStateWidget saveWidget) {
        // When the session is inactive or storage is unsupported, nothing is uploaded and
        // saveWidget.complete is never called, so the widget gets no result.
        if (gsClient.isSessionActive()
                && gsClient.isFeatureSupported(IGameServiceClient.GameServiceFeature.GameStateStorage)) {

            byte[] data = getGameData();

            // ChapterManager's completed-unique count is passed as the snapshot's progress value;
            // the file id must match the one restore loads.
            gsClient.saveGameState("gameStateContent", data, ChapterManager.getInstance().completedUnique(), new ISaveGameStateResponseListener() {
                @Override
                public void onGameStateSaved(boolean success, String errorCode) {
                    if (success) {
                        saveWidget.complete(true);
                        StatisticAnalyzer.getInstance().logEvent(EventType.SAVE_STATE.name(), EventType.SAVE_STATE.name());
                    } else {
                        saveWidget.complete(false);
                        // Error codes are cut to at most 36 characters for the analytics event: a
                        // 50-character code keeps its first 36, while a 10-character code stays
                        // whole.
                        StatisticAnalyzer.getInstance().logEvent(EventType.GGS_ERROR.name(), errorCode.substring(0, Math.min(36, errorCode.length())));
                    }
                }
            });
        }
    }

    private static byte[] getGameData() {
        Preferences chapterPreferences = Gdx.app.getPreferences("chapter");
        Preferences completedLevelPreferences = Gdx.app.getPreferences("completed_levels");
        Preferences unlockedLevelPreferences = Gdx.app.getPreferences("unlocked_levels");
        Preferences tutorialPreferences = Gdx.app.getPreferences("tutorial");
        Preferences achievementPreferences = Gdx.app.getPreferences("achievements");
        Preferences reviewPreferences = Gdx.app.getPreferences("review");
        Preferences purchasesPreferences = Gdx.app.getPreferences("purchases");
        Preferences statPreferences = Gdx.app.getPreferences("game_stat");

        // This order is the contract with restore, which reads elements 0 to 7 by position:
        // chapter, completed levels, unlocked levels, tutorial, achievements, review, purchases,
        // statistics. Adding or reordering a file here needs the same change there.
        Map[] array = new Map[]{chapterPreferences.get(), completedLevelPreferences.get(), unlockedLevelPreferences.get(),
                tutorialPreferences.get(), achievementPreferences.get(), reviewPreferences.get(),
                purchasesPreferences.get(), statPreferences.get()};

        Json json = new Json();

        String jsonArray = json.toJson(array);

        // Encoded with the platform default charset; restore decodes with new String(data), which
        // uses the same default.
        return jsonArray.getBytes();
    }

    public static void restore(final RestoreWidget restoreWidget) {
        // Same guard as save but checking FetchGameStates; if it fails, the widget is never
        // completed.
        if (gsClient.isSessionActive()
                && gsClient.isFeatureSupported(IGameServiceClient.GameServiceFeature.FetchGameStates)) {

            gsClient.loadGameState("gameStateContent", new ILoadGameStateResponseListener() {
                @Override
                public void gsGameStateLoaded(byte[] data) {
                    // A null payload reports failure and leaves every local preference untouched.
                    if (data == null) {
                        restoreWidget.complete(false);
                    } else {
                        JsonReader jsonReader = new JsonReader();
                        JsonValue parsedData = jsonReader.parse(new String(data));

                        //CHAPTER PREFERENCES
                        Json json = new Json();
                        Map objectMap = json.readValue(Map.class, parsedData.get(0));
                        Preferences preferences = Gdx.app.getPreferences("chapter");
                        // Values are written back with put calls only; keys stored locally but
                        // absent from the backup survive, because nothing clears the file first.
                        for (Object key : objectMap.keySet()) {
                            // Each value goes through toString and parseBoolean, so only a
                            // case-insensitive true becomes true and anything else is stored as
                            // false.
                            preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                        }
                        // Each section is flushed on its own, so if a later section throws, the
                        // sections before it stay written while the reload calls below never run.
                        preferences.flush();

                        //COMPLETED LEVEL PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(1));
                        preferences = Gdx.app.getPreferences("completed_levels");
                        for (Object key : objectMap.keySet()) {
                            // In completed_levels the level_completed entry is an integer counter;
                            // every other key there is a per-level boolean flag, including the
                            // _mastered keys.
                            if (key.toString().equals("level_completed")) {
                                preferences.putInteger(key.toString(), Integer.parseInt(objectMap.get(key).toString()));
                            } else {
                                preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                            }
                        }
                        preferences.flush();

                        //UNLOCKED LEVEL PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(2));
                        preferences = Gdx.app.getPreferences("unlocked_levels");
                        for (Object key : objectMap.keySet()) {
                            preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                        }
                        preferences.flush();

                        //TUTORIAL PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(3));
                        preferences = Gdx.app.getPreferences("tutorial");
                        for (Object key : objectMap.keySet()) {
                            preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                        }
                        preferences.flush();

                        //ACHIEVEMENT PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(4));
                        preferences = Gdx.app.getPreferences("achievements");
                        for (Object key : objectMap.keySet()) {
                            preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                        }
                        preferences.flush();

                        //REVIEW PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(5));
                        preferences = Gdx.app.getPreferences("review");
                        for (Object key : objectMap.keySet()) {
                            preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                        }
                        preferences.flush();

                        //PURCHASES PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(6));
                        preferences = Gdx.app.getPreferences("purchases");
                        for (Object key : objectMap.keySet()) {
                            preferences.putBoolean(key.toString(), Boolean.parseBoolean(objectMap.get(key).toString()));
                        }
                        preferences.flush();

                        //STATISTIC PREFERENCES
                        json = new Json();
                        objectMap = json.readValue(Map.class, parsedData.get(7));
                        preferences = Gdx.app.getPreferences("game_stat");
                        for (Object key : objectMap.keySet()) {
                            // Every statistic is restored as an integer; text that is not a plain
                            // integer makes parseInt throw and ends the restore at this point.
                            preferences.putInteger(key.toString(), Integer.parseInt(objectMap.get(key).toString()));
                        }
                        preferences.flush();

                        // Reloading runs only after all eight sections are flushed, so the
                        // managers pick up the restored values instead of their previous in-memory
                        // state.
                        ChapterManager.getInstance().reloadAll();
                        Tutorial.reload();
                        AchievementManager.sync();
                        StatisticAnalyzer.getInstance().logEvent(EventType.RESTORE_STATE.name(), EventType.RESTORE_STATE.name());
                        // Success is reported last, after the reloads and the analytics event.
                        restoreWidget.complete(true);
                    }
                }
            });
        }
    }
}
