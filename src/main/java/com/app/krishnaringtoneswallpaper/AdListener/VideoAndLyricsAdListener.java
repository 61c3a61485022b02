/*
 * Handles banner ad events for VideoAndLyricsFragment through the fragment's static mAdView and
 * adview_rel fields. A load or an open makes the banner visible, and a failed load hides it. On a
 * failed load, if ConfigApp.isStartappEnable is set, a view inflated from startapp_banner is
 * placed in adview_rel. Every event is logged through ConfigApp.setGAEvent, with the close event
 * under the action "Ad Closed". The static fields must be assigned before the ad reports anything.
 */
package com.app.krishnaringtoneswallpaper.AdListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.fragment.VideoAndLyricsFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class VideoAndLyricsAdListener extends AdListener {
    /**
     * Context that supplies the LayoutInflater and is passed to each logging call.
     */
    private Context mContext;

    public VideoAndLyricsAdListener(Context context) {
        mContext = context;
    }

    public void onAdLoaded() {
        VideoAndLyricsFragment.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Load", "Inner Banner");
    }

    public void onAdFailedToLoad(int errorCode) {
        // If the error code matches none of the cases, this stays empty, and so does the logged
        // label.
        String message = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                message = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                message = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                message = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                message = "No fill";
                break;
        }
        // Hides the banner before any replacement is added, so the two do not share the space.
        VideoAndLyricsFragment.mAdView.setVisibility(LinearLayout.GONE);
        if (ConfigApp.isStartappEnable) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // No parent is given at inflation, so the view is attached only by the addView call
            // below.
            @SuppressLint("InflateParams") View startappBanner =
                    inflater.inflate(R.layout.startapp_banner, null, false);
            VideoAndLyricsFragment.adview_rel.addView(startappBanner);
        }
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Fail", message);
    }

    public void onAdOpened() {
        VideoAndLyricsFragment.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Open", "Inner Banner");
    }

    public void onAdClosed() {
        // The action here is "Ad Closed", so any report grouping close events must match this
        // exact text.
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Closed", "Inner Banner");
    }

    /**
     * Empty, so leaving the app through an ad is not recorded.
     */
    public void onAdLeftApplication() {
    }

}
