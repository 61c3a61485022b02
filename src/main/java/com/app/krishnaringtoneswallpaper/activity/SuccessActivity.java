/*
 * Shows a confirmation screen after an action, displaying the action text passed in the launching
 * intent and logging it to analytics. onCreate starts a banner ad and preloads an exit
 * interstitial. Every exit, from the system back key or the close button, goes through
 * onBackPressed, which shows that interstitial if it is ready and otherwise leaves normally.
 * Closing the interstitial finishes the activity and resets the shared ConfigApp.showad counter,
 * while a plain exit increments it.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.krishnaringtoneswallpaper.AdListener.SuccessAdListener;
import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SuccessActivity extends Activity{


   /**
    * Static, so these refer to the views of the most recently created SuccessActivity and stay
    * reachable from other classes after that activity is gone.
    */
   public static AdView mAdView;
    public static RelativeLayout adview_rel;
    /**
     * Created once by loadInterstitial; onBackPressed dereferences it, so loadInterstitial must
     * run in onCreate before any back press.
     */
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //forcing portrait mode
        ConfigApp.setGAScreenName(SuccessActivity.this, "SuccessActivity",false);

        adview_rel = findViewById(R.id.adview_rel);
        mAdView = findViewById(R.id.adview);
        mAdView.setAdListener(new SuccessAdListener(SuccessActivity.this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Started here so the ad has time to load before the user leaves.
        loadInterstitial(SuccessActivity.this);



        // The launching intent must carry extras; the "text" string is both shown on screen and
        // sent as the analytics label.
        Bundle bundle = getIntent().getExtras();
        String functionality = bundle.getString("text");
        ConfigApp.setGAEvent(SuccessActivity.this, "Functionality", "Success", functionality);
        TextView successfulText = findViewById(R.id.successfulText);
        TextView functionalityText = findViewById(R.id.functionalityText);
        functionalityText.setText(functionality);
        Button button_close = findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the close button gets the same interstitial
                // handling as the system back key.
                onBackPressed();
            }
        });

        SharedPreferences pref = getSharedPreferences("apprater", MODE_PRIVATE);
        //Set TextSize According to Language
        String lang = pref.getString("Lang", "en");
        // Hindi gets a smaller headline and larger button and body text than other languages:
        // 36/16/27 instead of 40/14/25 for headline, button and functionality text.
        if (lang.equals("hi")) {
            successfulText.setTextSize(36);
            button_close.setTextSize(16);
            functionalityText.setTextSize(27);

        } else {
            successfulText.setTextSize(40);
            button_close.setTextSize(14);
            functionalityText.setTextSize(25);
        }
    }

    @Override
    public void onBackPressed() {
        // When the ad is shown the activity is not finished here; onAdClosed finishes it after the
        // user dismisses the ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
            ConfigApp.showad++;
        }
    }

    public void loadInterstitial(final Context context)
    {
        // The guard keeps a second call from replacing an ad that may already be loaded or
        // loading.
        if (interstitialAd==null)
        {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.AD_UNIT_ID_EXIT));
            ConfigApp.setGAEvent(context, "FullAd", "Call", "");
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ConfigApp.setGAEvent(context, "FullAd", "load", "");
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ConfigApp.setGAEvent(context, "FullAd", "Close", "");
                    // Resets the shared counter once the ad has been seen, whereas leaving without
                    // an ad increments it.
                    ConfigApp.showad=1;
                    SuccessActivity.this.finish();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    ConfigApp.setGAEvent(context, "FullAd", "Open", "");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    ConfigApp.setGAEvent(context, "FullAd", "FailedToLoad", "");
                }
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    ConfigApp.setGAEvent(context, "FullAd", "Click", "");
                }

            });
        }


    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before any resources are resolved, so strings and layouts use the
        // language from ConfigApp's locale context.
        super.attachBaseContext(ConfigApp.getLocaleContext(base));

    }

}
