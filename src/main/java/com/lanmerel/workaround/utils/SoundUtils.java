/*
 * Keeps the music and vibration switches in the "sound" preferences and controls the looping main
 * theme. The static fields run when the class is first touched and fetch the theme from
 * AssetsUtils, so the theme must have finished loading by then. Each setter writes and flushes at
 * once, so choices survive a restart.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;

@SuppressWarnings("WeakerAccess")
public final class SoundUtils {

    private static final String MUSIC_ON = "musicOn";
    private static final String VIBRATION_ON = "vibrationOn";
    private static final Preferences SOUND_PREF = Gdx.app.getPreferences("sound");
    private static final Music MAIN_MUSIC_THEME = AssetsUtils.music("sound/theme_main.mp3");

    private static boolean vibrationOn = SOUND_PREF.getBoolean(VIBRATION_ON, true);
    private static boolean musicOn = SOUND_PREF.getBoolean(MUSIC_ON, true);

    static {
        MAIN_MUSIC_THEME.setLooping(true);

        restoreMusic();
    }

    /**
     * Muting sets the volume to 0 rather than stopping the theme, so playback and its position
     * continue while music is off.
     */
    private static void restoreMusic() {
        if (musicOn) MAIN_MUSIC_THEME.setVolume(0.35F);
        else MAIN_MUSIC_THEME.setVolume(0);

    }

    public static Music getMainTheme() {
        return MAIN_MUSIC_THEME;
    }

    public static void music(boolean on) {
        musicOn = on;
        SOUND_PREF.putBoolean(MUSIC_ON, on);
        SOUND_PREF.flush();

        restoreMusic();
    }

    public static boolean musicEnabled() {
        return musicOn;
    }

    public static boolean vibrationEnabled() {
        return vibrationOn;
    }

    public static void vibration(boolean on) {
        vibrationOn = on;
        SOUND_PREF.putBoolean(VIBRATION_ON, on);
        SOUND_PREF.flush();
    }

    /**
     * restoreMusic runs before play so that a theme which was stopped starts at the current
     * switch's volume.
     */
    public static void playMainTheme() {
        if (!getMainTheme().isPlaying()) {
            restoreMusic();
            getMainTheme().play();
        }
    }

    public static void stopMainTheme() {
        getMainTheme().stop();
    }
}
