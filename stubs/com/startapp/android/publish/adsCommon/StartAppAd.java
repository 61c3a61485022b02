/*
 * Stand-in for the StartApp ad SDK (ad service, not rebuilt): showing an ad is only logged.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd " + context.getClass().getSimpleName());
    }
}
