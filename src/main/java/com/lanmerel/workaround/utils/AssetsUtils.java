/*
 * Wraps one static AssetManager. init queues the atlas and the main theme. isFinished must then be
 * polled until it returns true, before music, sound or findRegion are used, because
 * AssetManager.get throws for assets that have not loaded. The atlas is fetched once and cached on
 * the first findRegion call.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsUtils {

    private final static AssetManager ASSET_MANAGER = new AssetManager();
    private static TextureAtlas textureAtlas;

    public static void init() {
        ASSET_MANAGER.load(
                "graphics/images.atlas",
                TextureAtlas.class
        );
        ASSET_MANAGER.load("sound/theme_main.mp3", Music.class);
    }

    /**
     * Each call advances loading by one step. It returns true only when the queue is empty, so
     * call it every frame until then.
     */
    public static boolean isFinished() {
        return ASSET_MANAGER.update();
    }

    public static Music music(String name) {
        return ASSET_MANAGER.get(name, Music.class);
    }

    public static Sound sound(String name) {
        return ASSET_MANAGER.get(name, Sound.class);
    }

    private static TextureAtlas atlas() {
        if (textureAtlas == null) {
            textureAtlas = ASSET_MANAGER.get(
                    "graphics/images.atlas",
                    TextureAtlas.class
            );
        }
        return textureAtlas;
    }

    public static TextureAtlas.AtlasRegion findRegion(String name) {
        return atlas().findRegion(name);
    }

    /**
     * Returns the cached field, which stays null until findRegion has run at least once.
     */
    public static TextureAtlas getTextureAtlas() {
        return textureAtlas;
    }

    public static float getProgress() {
        return ASSET_MANAGER.getProgress();
    }
}
