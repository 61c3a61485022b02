/*
 * Shows one YouTube video, named by the "VideoId" string extra, in a full-screen landscape player.
 * onCreate takes the id from saved state or the launching intent, then starts player
 * initialization. onInitializationSuccess later loads that id unless the player restored its own
 * state. doLayout stretches the player view to fill its parent, and it runs again on fullscreen
 * toggles and configuration changes.
 */
package com.app.krishnaringtoneswallpaper.youtube;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays a YouTube video in full screen landscape mode.
 */

public class YouTubeVideoActivity extends YouTubeFailureRecoveryActivity
        implements YouTubePlayer.OnFullscreenListener{

    /**
     * Uses sensor-driven portrait on Gingerbread and later, and plain portrait on earlier
     * releases.
     */
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    private YouTubePlayerView playerView;
    Boolean isPlayed = false;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the id under the same key that onCreate reads back from the bundle when the
        // activity is recreated.
        savedInstanceState.putString("VideoId", getIntent().getExtras().getString("VideoId"));
    }

    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A saved bundle takes precedence over the intent, so a recreated activity keeps the id it
        // saved.
        if (savedInstanceState != null) {
            videoId = savedInstanceState.getString("VideoId");
        }
        else{
            videoId = getIntent().getExtras().getString("VideoId");
        }
        playerView = findViewById(R.id.player);
        // Initialization completes later through a callback, so videoId must already be set
        // because onInitializationSuccess loads it.
        playerView.initialize(YouTubeDeveloperKey.DEVELOPER_KEY, this);
        doLayout();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isPlayed){
            isPlayed = false;
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // With the custom-layout flag, the player leaves fullscreen sizing to this activity, and
        // onFullscreen below reapplies doLayout.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        player.setOnFullscreenListener(this);

        // When wasRestored is true, the player has already resumed its previous video and
        // position, so calling loadVideo would restart it.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerView;
    }

    private void doLayout() {
        // The cast requires the player's parent in activity_youtube to be a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams playerParams =
                (LinearLayout.LayoutParams) playerView.getLayoutParams();
        playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The base class handles the failure first, and then the reason is logged for debugging.
        super.onInitializationFailure(provider, errorReason);
        Log.d("errorReason--------->", "" + errorReason.toString());
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        doLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen by ConfigApp before any resources are
        // read, so layouts and strings follow that locale.
        super.attachBaseContext(ConfigApp.getLocaleContext(base));
    }

}
