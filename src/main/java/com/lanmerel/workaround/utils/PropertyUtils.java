/*
 * Loads key/value pairs from an internal properties file on first use, because get calls init
 * whenever props is still null. debug_install checks the install_mode key.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.IOException;
import java.io.Reader;

public class PropertyUtils {

    public static ObjectMap<String, String> props;

    private PropertyUtils() {
    }

    public static void init() {
        props = new ObjectMap<>();
        try (Reader reader = Gdx.files.internal("property/application.properties").reader()) {
            PropertiesUtils.load(props, reader);
        } catch (IOException e) {
            // If reading fails, install_mode is forced to "debug", so debug_install then returns
            // true.
            props.put("install_mode", "debug");
            e.printStackTrace();
        }
    }

    public static String get(String key) {
        if (props == null)
            init();
        return props.get(key);
    }

    public static boolean debug_install() {
        return get("install_mode").equals("debug");
    }
}
