/*
 * Handles banner ad events for BhajanLyricsActivity by changing the visibility of that activity's
 * static mAdView and logging each event through ConfigApp.setGAEvent. When a load fails, the
 * banner is hidden. If ConfigApp.isStartappEnable is set, the startapp_banner layout is also
 * inflated into the activity's static adview_rel container. The listener keeps only a Context and
 * reaches every view through static fields, so those fields must be assigned before the ad reports
 * its first event.
 */
package com.app.krishnaringtoneswallpaper.AdListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.activity.BhajanLyricsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class BhajanLyricsAdListener extends AdListener {
    /**
     * Used both to inflate the replacement layout and as the context passed to every logging call.
     */
    private Context mContext;

    public BhajanLyricsAdListener(Context context){
        mContext = context;
    }
    public void onAdLoaded() {
        BhajanLyricsActivity.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Load", "Inner Banner");
    }

    public void onAdFailedToLoad(int errorCode) {
        // Starts empty, so an error code outside the four matched cases is logged with an empty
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
        // GONE rather than INVISIBLE, so the failed banner takes up no layout space.
        BhajanLyricsActivity.mAdView.setVisibility(LinearLayout.GONE);
        if (ConfigApp.isStartappEnable) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with a null parent and attachToRoot false, so the view has no parent until
            // addView below attaches it to adview_rel.
            @SuppressLint("InflateParams") View startappBanner =
                    inflater.inflate(R.layout.startapp_banner, null, false);

            BhajanLyricsActivity.adview_rel.addView(startappBanner);
        }
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Fail", message);
    }

    public void onAdOpened() {
        BhajanLyricsActivity.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Open", "Inner Banner");
    }

    public void onAdClosed() {
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Close", "Inner Banner");
    }

    /**
     * Left empty, so leaving the app through an ad is not logged.
     */
    public void onAdLeftApplication() {
    }

}
