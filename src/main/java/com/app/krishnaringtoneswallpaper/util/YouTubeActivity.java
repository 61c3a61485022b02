/*
 * Opens YouTubeVideoActivity for a video id from an Activity context and then increments
 * ConfigApp.showad.
 */
package com.app.krishnaringtoneswallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.youtube.YouTubeVideoActivity;

public class YouTubeActivity {
    public void openYouTube(String id, Context context) {
        try {
            Intent intent = new Intent(context, YouTubeVideoActivity.class);
            intent.putExtra("VideoId", id);
            ((Activity) context).startActivityForResult(intent, 101);
            // Skipped when the start throws; that exception, including a ClassCastException for a
            // non-Activity context, is swallowed.
            ConfigApp.showad++;

        } catch (Exception e) {
        }
    }
}
