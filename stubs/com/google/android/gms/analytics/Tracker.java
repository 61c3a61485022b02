/*
 * Stand-in for a Google Analytics tracker (analytics service that can't be had): every hit, with the
 * screen name set on the tracker, is written to the Android log under the tag "GoogleAnalytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new TreeMap<String, String>(hit);
        if (screenName != null)
            params.put("&cd", screenName);
        Log.i("GoogleAnalytics", trackingId + " " + params);
    }
}
