/*
 * Stand-in for the YouTube Android Player API (the player needs the YouTube app): a player that plays
 * nothing. It remembers the loaded video, tells its listeners that the video loads and plays, and
 * keeps the position that seekToMillis sets.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class SilentPlayer implements YouTubePlayer {
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private int positionMillis;

    /** Reports, later on the main thread, a successful initialization with a new player. */
    static void initialize(final Provider provider, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(provider, new SilentPlayer(), false);
            }
        });
    }

    public void setPlayerStyle(PlayerStyle style) {
    }

    public void addFullscreenControlFlag(int flag) {
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setPlaylistEventListener(PlaylistEventListener listener) {
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    public void loadVideo(String videoId) {
        this.videoId = videoId;
        positionMillis = 0;
        Log.i("YouTubePlayer", "loadVideo " + videoId);
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
            stateListener.onVideoStarted();
        }
        if (playbackListener != null)
            playbackListener.onPlaying();
    }

    public int getCurrentTimeMillis() {
        return positionMillis;
    }

    public int getDurationMillis() {
        return 0;
    }

    public void seekToMillis(int milliSeconds) {
        positionMillis = milliSeconds;
        if (playbackListener != null)
            playbackListener.onSeekTo(milliSeconds);
    }
}
