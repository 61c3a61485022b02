/*
 * Handles banner ad events for SuccessActivity. A load or an open makes the activity's static
 * mAdView visible, and each event is recorded through ConfigApp.setGAEvent. A failed load hides
 * the banner. When ConfigApp.isStartappEnable is true, a view inflated from startapp_banner is
 * also added to the static adview_rel. Both static views are read at callback time, so the
 * activity must have set them before the ad can report back.
 */
package com.app.krishnaringtoneswallpaper.AdListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.activity.SuccessActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SuccessAdListener extends AdListener {
    /**
     * Context used for layout inflation and for every logging call.
     */
    private Context mContext;

    public SuccessAdListener(Context context) {
        mContext = context;
    }

    public void onAdLoaded() {
        SuccessActivity.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Load", "Inner Banner");
    }

    public void onAdFailedToLoad(int errorCode) {
        // Stays empty for any code other than the four listed, so the logged label is then empty.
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
        // Hidden before the replacement view is added, so the failed banner takes no space next to
        // it.
        SuccessActivity.mAdView.setVisibility(LinearLayout.GONE);
        if (ConfigApp.isStartappEnable) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The null parent with attachToRoot false means this view is attached only by the
            // addView call that follows.
            @SuppressLint("InflateParams") View startappBanner =
                    inflater.inflate(R.layout.startapp_banner, null, false);
            SuccessActivity.adview_rel.addView(startappBanner);
        }
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Fail", message);
    }

    public void onAdOpened() {
        SuccessActivity.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Open", "Inner Banner");
    }

    public void onAdClosed() {
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Close", "Inner Banner");
    }

    /**
     * No handling, so leaving the app through an ad goes unlogged.
     */
    public void onAdLeftApplication() {
    }

}
