/*
 * Stand-in for the YouTube Android Player API (the player needs the YouTube app): the base activity
 * of screens that hold a player.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
