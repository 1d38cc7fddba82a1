package com.lanmerel.workaround.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.lanmerel.workaround.WorkaroundApp;
import com.lanmerel.workaround.analytic.Analyzer;

import java.util.Collections;

/**
 * Desktop entry point doing the phone's part: a portrait window with the billing stand-in and an
 * analyzer that writes to the log in place of Firebase. No ads are set up here. Run it with the
 * assets folder as the working directory.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new WorkaroundApp(new PurchaseManagerGoogleBilling(null),
            Collections.singletonList(new LogAnalyzer())), config);
    }

    private static class LogAnalyzer implements Analyzer {
        @Override
        public void logEvent(String contentType, String itemId) {
            Gdx.app.log("Analytics", contentType + " " + itemId);
        }

        @Override
        public void logStateEvent(String contentType, String itemId, String value) {
            Gdx.app.log("Analytics", contentType + " " + itemId + " " + value);
        }
    }
}
