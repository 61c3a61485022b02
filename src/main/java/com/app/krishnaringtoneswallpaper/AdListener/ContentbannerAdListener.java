/*
 * Logs banner ad events for AudioActivity through ConfigApp.setGAEvent and shows or hides that
 * activity's static mAdView. Unlike the other listeners here, a failed load only hides the banner
 * and inserts no replacement view. Opening an ad logs the event but does not change visibility.
 * The static mAdView must be assigned before the ad reports any event.
 */
package com.app.krishnaringtoneswallpaper.AdListener;

import android.content.Context;
import android.widget.LinearLayout;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.activity.AudioActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ContentbannerAdListener extends AdListener {
    private Context mContext;

    public ContentbannerAdListener(Context context) {
        mContext = context;
    }

    public void onAdLoaded() {
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Load", "Inner Banner");
        AudioActivity.mAdView.setVisibility(LinearLayout.VISIBLE);
    }

    public void onAdFailedToLoad(int errorCode) {
        // An error code that matches none of the four cases leaves this empty, and the fail event
        // is then logged with an empty label.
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
        // GONE removes the banner from the layout, so the space it held collapses after a failed
        // load.
        AudioActivity.mAdView.setVisibility(LinearLayout.GONE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Fail", message);
    }

    public void onAdOpened() {
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Open", "Inner Banner");
    }

    public void onAdClosed() {
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Close", "Inner Banner");
    }

    /**
     * Empty, so this event produces no log entry.
     */
    public void onAdLeftApplication() {
    }

}
