/*
 * Holds the developer key passed to the YouTube player's initialize call.
 */
package com.app.krishnaringtoneswallpaper.youtube;

public class YouTubeDeveloperKey {

    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY";

}
