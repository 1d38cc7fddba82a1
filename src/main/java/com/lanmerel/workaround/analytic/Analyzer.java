/*
 * Analytics sink that takes an event's content type, its item id and, for state events, a value.
 */
package com.lanmerel.workaround.analytic;

public interface Analyzer {
    void logEvent(String contentType, String itemId);
    void logStateEvent(String contentType, String itemId, String value);
}
