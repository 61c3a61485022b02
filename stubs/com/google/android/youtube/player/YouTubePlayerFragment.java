/*
 * Stand-in for the YouTube Android Player API (the player needs the YouTube app): the player
 * fragment, whose view is a YouTubePlayerView. initialize() reports success with a player that plays
 * nothing.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new YouTubePlayerView(getActivity());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        SilentPlayer.initialize(this, listener);
    }
}
