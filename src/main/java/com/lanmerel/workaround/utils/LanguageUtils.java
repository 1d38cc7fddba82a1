/*
 * Loads the localization bundle for the device language, falling back to English for anything
 * other than English or Russian. get initializes the bundle lazily, so callers may skip init, but
 * Gdx.files must already be available.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class LanguageUtils {

    private static I18NBundle bundle;

    private LanguageUtils() {
    }

    public static void init() {
        Locale locale = Locale.getDefault();

        if (!locale.getLanguage().equals("en") && !locale.getLanguage().equals("ru")) {
            locale = Locale.ENGLISH;
        }

        bundle = I18NBundle.createBundle(Gdx.files.internal("localization/bundle"), locale);
    }

    /**
     * The same as {@link I18NBundle#get(String)}
     */
    public static String get(String id) {
        if (bundle == null) {
            init();
        }

        return bundle.get(id);
    }

}
