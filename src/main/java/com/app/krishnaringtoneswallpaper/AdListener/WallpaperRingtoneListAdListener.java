/*
 * Handles banner ad events for WallpaperRingtoneListFragment by changing the visibility of its
 * static mAdView and logging each event through ConfigApp.setGAEvent. Every event uses the label
 * "WallpaperRingtoneList Banner" rather than a shared one. On a failed load, the banner is hidden
 * and, when ConfigApp.isStartappEnable is set, a startapp_banner view is added to the fragment's
 * static adview_rel. The static views must be assigned before the ad reports any event.
 */
package com.app.krishnaringtoneswallpaper.AdListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.fragment.WallpaperRingtoneListFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class WallpaperRingtoneListAdListener extends AdListener {
    private Context mContext;

    public WallpaperRingtoneListAdListener(Context context) {
        mContext = context;
    }

    public void onAdLoaded() {
        WallpaperRingtoneListFragment.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Load", "WallpaperRingtoneList Banner");
    }

    public void onAdFailedToLoad(int errorCode) {
        // Empty unless one of the four known codes matches.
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
        // GONE collapses the banner's space before any replacement view is attached.
        WallpaperRingtoneListFragment.mAdView.setVisibility(LinearLayout.GONE);
        if (ConfigApp.isStartappEnable) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated without a parent, so the addView call below is the only thing that attaches
            // it.
            @SuppressLint("InflateParams") View startappBanner =
                    inflater.inflate(R.layout.startapp_banner, null, false);
            WallpaperRingtoneListFragment.adview_rel.addView(startappBanner);
        }
        // The action is "Ad Failed", and the label joins the fixed prefix and the message with
        // "--". For example, ERROR_CODE_NO_FILL gives "WallpaperRingtoneList Banner--No fill", and
        // an unmatched code gives "WallpaperRingtoneList Banner--".
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Failed", "WallpaperRingtoneList Banner--" + message);
    }

    public void onAdOpened() {
        WallpaperRingtoneListFragment.mAdView.setVisibility(LinearLayout.VISIBLE);
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Open", "WallpaperRingtoneList Banner");
    }

    public void onAdClosed() {
        ConfigApp.setGAEvent(mContext, "Banner Ad", "Ad Closed", "WallpaperRingtoneList Banner");
    }

    /**
     * Empty, so this event is not logged.
     */
    public void onAdLeftApplication() {
    }

}
