package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the analytics service's agent: the calls that the app makes, with nowhere to send
 * them. The analytics service is not part of this project.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    /**
     * Drops the event here; the real agent records it.
     */
    public static void logEvent(String eventName) {
    }

    public static void logEvent(String eventName, boolean timed) {
    }

    public static void endTimedEvent(String eventName) {
    }
}
