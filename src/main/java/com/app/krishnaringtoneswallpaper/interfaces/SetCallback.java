/*
 * Called by the ringtone and wallpaper setters once each attempt ends.
 */
package com.app.krishnaringtoneswallpaper.interfaces;

public interface SetCallback {
    void onSetDone();
}
