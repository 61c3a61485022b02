/*
 * Stand-in for Google Analytics' campaign receiver (analytics service that can't be had): writes the
 * install referrer it is handed to the Android log.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GoogleAnalytics", "campaign " + intent.getAction() + " referrer=" + intent.getStringExtra("referrer"));
    }
}
