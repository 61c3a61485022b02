/*
 * Static helpers shared across the app for analytics, push topics, store links and language
 * settings. Each GA hit goes to the APP_TRACKER obtained from AnalyticsSampleApp, so the
 * application context must be that class, and each hit is mirrored to Firebase Analytics. Topic
 * subscription and the language helpers read the same "apprater" preferences file that AppRater
 * writes. showad is the tap counter that RingtoneAdapter uses to space out interstitial ads.
 */
package com.app.krishnaringtoneswallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.app.krishnaringtoneswallpaper.util.ContextWrapper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;

public class ConfigApp {
    /**
     * RingtoneAdapter sets showad to 1 when it shows an interstitial and increments it on each
     * plain audio open.
     */
    public static int showad = 0,showSettingAd=-1;
    public static boolean isAdMobFailed = false, isStartappEnable = false;
    public static ArrayList<String> imageArray = new ArrayList<String>();
    public static int width=146,height=217;

    public static void setGAScreenName(Context context, String screenName, boolean NewSession) {
        Tracker t = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(
                AnalyticsSampleApp.TrackerName.APP_TRACKER);
        t.setScreenName(screenName);
        // A true NewSession marks the hit as the start of a new GA session; either way the screen
        // name set above is sent with the hit.
        if(NewSession)
            t.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());
        else
            t.send(new HitBuilders.ScreenViewBuilder().build());

        setFirebaseScreenName(context,screenName);
    }

    public static void setFirebaseScreenName(Context context,String screenName)
    {
        Bundle params = new Bundle();
        // Firebase receives the screen as a view_item event with category "screen" rather than as
        // a screen-view call.
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    private static void firebaseEventFired(Context context,String category, String action, String label,String value) {
        Bundle params = new Bundle();
        params.putString("Categoty", category);
        params.putString("Action", action);
        params.putString("Label", label);
        // Value is added only when it is non-empty; setGAEvent always passes "", so its events
        // carry just category, action and label.
        if (!(value == null || value.isEmpty()))
            params.putString("Value", value);
        // The device's ANDROID_ID is set as the Firebase user id before every event.
        String android_id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseAnalytics.getInstance(context).setUserId(android_id);
        FirebaseAnalytics.getInstance(context).logEvent("ga_event", params);
    }

    public static void setGAEvent(Context context, String category, String action, String label) {
        // Any failure, including a ClassCastException when the application context is not
        // AnalyticsSampleApp, is swallowed so callers never see analytics errors.
        try {
            firebaseEventFired(context, category, action, label, "");
            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label);

            Tracker tracker = ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(
                    AnalyticsSampleApp.TrackerName.APP_TRACKER);
            tracker.send(eventBuilder.build());
        }catch (Exception e){}
    }

    public static void subscribeUnsubscribeFirebaseTopic(Context mContext)
    {
        try {
            String myVersion = "";
            // If the version name cannot be read, myVersion stays empty and no version topic is
            // joined below.
            try {
                myVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            }catch (Exception e){}
            SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
            // Exactly one of click and notclick is joined, chosen by the NotificationClick flag.
            if (!prefs.getBoolean("NotificationClick", false)) {
                FirebaseMessaging.getInstance().subscribeToTopic("notclick");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("click");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("click");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notclick");
            }

            // Moves the device from the last stored version topic to the current one. For example,
            // stored "1.2" and running "1.3" leaves 1.3 joined and 1.3 stored. Storing an empty
            // version means the next call has no old topic to leave.
            String oldVersion = prefs.getString("AppVersion", "");
            if (!oldVersion.equals(""))
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldVersion);
            if (!myVersion.equals(""))
                FirebaseMessaging.getInstance().subscribeToTopic(myVersion);
            prefs.edit().putString("AppVersion", myVersion).commit();

            FirebaseMessaging.getInstance().subscribeToTopic("all");
            // dontshowagain is set by AppRater's rate button, so users who have rated move to the
            // rate topic.
            if (!prefs.getBoolean("dontshowagain", false)) {
                FirebaseMessaging.getInstance().subscribeToTopic("notrate");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("rate");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("rate");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notrate");
            }
        }catch(Exception e){}
    }

    public static String getPlayStoreUrl(Context context, String Channel,String Campaign)
    {
        // The referrer is one encoded value, e.g. ("share","menu") ends with
        // %26utm_medium%3Dshare%26utm_campaign%3Dmenu.
        return "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName()+"&referrer="+Uri.encode("utm_source=KrishnaRingtonesWallpapers&utm_medium="+Channel+"&utm_campaign="+Campaign);
    }
    public static String getMorePlayStoreUrl(String Channel,String Campaign)
    {
        // This uses the same referrer encoding as getPlayStoreUrl, but the link opens a store
        // search instead of this app's page.
        return "https://play.google.com/store/search?q=pub%3ASamplePub&referrer="+Uri.encode("utm_source=KrishnaRingtonesWallpapers&utm_medium="+Channel+"&utm_campaign="+Campaign);
    }
    public static float getTextSize(Context mCon){
        // Hindi ("hi") gets 16, and any other stored code, including the default "en", gets 14.
        String language = mCon.getSharedPreferences("apprater", Context.MODE_PRIVATE).getString("Lang", "en");
        return language.equals("hi")?16:14;
    }
    public static Context getLocaleContext(Context mContext) {
        // Builds a Locale from the stored language code, default "en", and returns whatever
        // ContextWrapper.wrap makes of the context with it.
        String language = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE).getString("Lang", "en");
        Locale locale = new Locale(language);
        return ContextWrapper.wrap(mContext, locale);
    }
}
