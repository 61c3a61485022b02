/*
 * Robolectric tests for ConfigApp and the application's trackers. Each check reads the last
 * message logged under the FirebaseMessaging, FirebaseAnalytics or GoogleAnalytics tag. The tests
 * share the "apprater" preferences with the app code, so stored flags and the language steer what
 * ConfigApp does.
 */
package com.app.krishnaringtoneswallpaper;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigAppTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("apprater", 0);
        // The FirebaseMessaging singleton is cleared so topic subscriptions from an earlier test
        // don't carry over.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", null);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // An empty string stands for "nothing logged under this tag", which the referrer test
        // relies on.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void topicsFollowClicksTheAppVersionAndRating() {
        ConfigApp.subscribeUnsubscribeFirebaseTopic(app);
        // With fresh preferences the topics are the version 1.0, all, notclick and notrate, and
        // the version is then stored.
        assertTrue(lastLog("FirebaseMessaging").endsWith("topics=[1.0, all, notclick, notrate]"));
        assertEquals("1.0", prefs.getString("AppVersion", ""));

        // A stale version topic plus the clicked and rated flags: the next call drops 0.9 and
        // swaps notclick and notrate for click and rate.
        FirebaseMessaging.getInstance().subscribeToTopic("0.9");
        prefs.edit().putBoolean("NotificationClick", true).putBoolean("dontshowagain", true)
                .putString("AppVersion", "0.9").commit();
        ConfigApp.subscribeUnsubscribeFirebaseTopic(app);
        assertTrue(lastLog("FirebaseMessaging").endsWith("topics=[1.0, all, click, rate]"));
        assertEquals("1.0", prefs.getString("AppVersion", ""));
    }

    @Test
    public void textSizeAndLocaleFollowTheStoredLanguage() {
        // No stored language gives 14; "hi" gives 16; an unknown code such as "fr" falls back to
        // 14.
        assertEquals(14f, ConfigApp.getTextSize(app), 0);
        assertEquals("en", ConfigApp.getLocaleContext(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
        prefs.edit().putString("Lang", "hi").commit();
        assertEquals(16f, ConfigApp.getTextSize(app), 0);
        assertEquals("मेरा भजन", ConfigApp.getLocaleContext(app).getString(R.string.bhajan));
        prefs.edit().putString("Lang", "fr").commit();
        assertEquals(14f, ConfigApp.getTextSize(app), 0);
    }

    @Test
    public void storeUrlsCarryTheChannelAndCampaign() {
        // The referrer's utm pairs are percent-encoded, "=" as %3D and "&" as %26. The source is
        // fixed, and the medium and campaign come from the arguments.
        assertEquals("https://play.google.com/store/apps/details?id=com.app.krishnaringtoneswallpaper"
                        + "&referrer=utm_source%3DKrishnaRingtonesWallpapers%26utm_medium%3Dshare%26utm_campaign%3Dmenu",
                ConfigApp.getPlayStoreUrl(app, "share", "menu"));
        assertEquals("https://play.google.com/store/search?q=pub%3ASamplePub"
                        + "&referrer=utm_source%3DKrishnaRingtonesWallpapers%26utm_medium%3Dmore%26utm_campaign%3Dmenu",
                ConfigApp.getMorePlayStoreUrl("more", "menu"));
    }

    @Test
    public void eventsGoToBothServicesAndTheirErrorsStayInside() {
        ConfigApp.setGAEvent(app, "Cat", "Act", "Lab");
        // The Firebase keys are checked as logged, including "Categoty".
        assertEquals("event ga_event {Action=Act, Categoty=Cat, Label=Lab}", lastLog("FirebaseAnalytics"));
        assertEquals("UA-00000000-1 {&ea=Act, &ec=Cat, &el=Lab, &t=event}", lastLog("GoogleAnalytics"));
        // A ContextWrapper with no base context makes the calls fail; the test passes only if
        // setGAEvent catches that failure.
        ConfigApp.setGAEvent(new ContextWrapper(null), "Cat", "Act", "Lab");
    }

    @Test
    public void theAppKeepsOneTrackerPerName() {
        AnalyticsSampleApp sampleApp = (AnalyticsSampleApp) app;
        // Repeated requests for one name return the same tracker; different names return different
        // trackers.
        assertSame(sampleApp.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER),
                sampleApp.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER));
        assertNotSame(sampleApp.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER),
                sampleApp.getTracker(AnalyticsSampleApp.TrackerName.GLOBAL_TRACKER));
        sampleApp.getTracker(AnalyticsSampleApp.TrackerName.ECOMMERCE_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());
        assertEquals("UA-00000000-2 {&t=screenview}", lastLog("GoogleAnalytics"));
    }

    @Test
    public void installReferrerIsRecordedDecodedAndOnlyWhenPresent() {
        // A referrer broadcast with no "referrer" extra still logs a campaign hit to Google
        // Analytics but nothing to Firebase.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()));
        // The broadcast is delivered only when the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastLog("GoogleAnalytics").startsWith("campaign "));
        assertEquals("", lastLog("FirebaseAnalytics"));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dads%26utm_medium%3Dbanner"));
        shadowOf(Looper.getMainLooper()).idle();
        // The encoded extra reaches Firebase decoded, as the action of a "Referrer" event with an
        // empty label.
        assertEquals("event ga_event {Action=utm_source=ads&utm_medium=banner, Categoty=Referrer, Label=}",
                lastLog("FirebaseAnalytics"));
    }
}
