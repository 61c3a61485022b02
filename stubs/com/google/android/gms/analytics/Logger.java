/*
 * Stand-in for Google Analytics' logger (analytics service that can't be had).
 */
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
