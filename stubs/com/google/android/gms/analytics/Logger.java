/*
 * Stand-in for Google Analytics' logger (analytics service that can't be had): the stand-ins always
 * write their hits to the Android log, whatever level is set.
 */
package com.google.android.gms.analytics;

public class Logger {
    public interface LogLevel {
        int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}
