/*
 * Receives install referrer broadcasts and passes each one to the Analytics
 * CampaignTrackingReceiver first. It then URL-decodes the referrer extra and logs it as the action
 * of a "Referrer" GA event.
 */
package com.app.krishnaringtoneswallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RefferralBroadcast extends BroadcastReceiver {
    Context _context;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            _context = context;
            new CampaignTrackingReceiver().onReceive(context, intent);

            String referrer = intent.getStringExtra("referrer");
            if (referrer == null)
                return;

            String decodedReferrer = "NA";
            try {
                // Malformed percent escapes make decode throw IllegalArgumentException, which the
                // outer catch swallows, so no event is logged; "NA" is kept only if UTF-8 is
                // unsupported.
                decodedReferrer = URLDecoder.decode(referrer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            ConfigApp.setGAEvent(context,"Referrer",decodedReferrer,"");
        } catch (Exception e) {
        }
    }
}
