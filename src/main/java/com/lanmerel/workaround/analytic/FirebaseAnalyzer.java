/*
 * Sends events to Firebase Analytics. Each call packs its arguments into a Bundle under item_id,
 * content_type and, for state events, value, and logs it as the standard select-content event, so
 * the event kind is carried only in those parameters.
 */
package com.lanmerel.workaround.analytic;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyzer implements Analyzer {

    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * Returns a new wrapper on every call instead of caching one.
     */
    public static FirebaseAnalyzer getInstance(Activity activity) {
        return new FirebaseAnalyzer(activity);
    }

    private FirebaseAnalyzer(Activity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public void logStateEvent(String contentType, String itemId, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("value", value);
        bundle.putString("content_type", contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void logEvent(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("content_type", contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
