package com.gameanalytics.sdk;

import android.util.Log;

/**
 * Stand-in for the GameAnalytics SDK, whose service can't be reached here: a design event is
 * recorded as one log line.
 */
public class GameAnalytics {

    static final String TAG = "GameAnalytics";

    public static void addDesignEvent(String eventId) {
        Log.i(TAG, "design event " + eventId);
    }
}
