/*
 * Robolectric tests that drive MainActivity through its menu and back button, and the mail screen
 * it opens. They check the intents started, the dialogs shown, the log lines written and the keys
 * stored in the "apprater" shared preferences. Each helper builds an activity through its whole
 * lifecycle and then drains the main looper, so posted work has run before any assertion. prefs()
 * reads the same file the app writes, which lets tests both check language and rating flags and
 * seed them before a screen is built.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Mode 0 is private mode; the tests read and seed the Lang, LangPos and dontshowagain keys in
     * this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /**
     * setup() runs create, start, resume and visible; the idle afterwards runs work the activity
     * posted, such as the log lines that the start test inspects.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns only the newest message for the tag; with no entries, get(-1) throws, so the tag
     * must have logged at least once.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startRecordsTheScreenAndUpdatesTheTopics() {
        start();
        // The first analytics entry, not the last, must be the screenview, so later hits cannot
        // mask a missing one.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg
                .equals("UA-00000000-1 {&cd=MainActivity, &sc=start, &t=screenview}"));
        // Only the suffix is matched, so the rest of the logged line may vary while the topic list
        // must be exact and complete.
        assertTrue(lastLog("FirebaseMessaging").endsWith("topics=[1.0, all, notclick, notrate]"));
    }

    @Test
    public void hindiMenuStoresTheLanguageAndRecreatesTheScreenInHindi() {
        // The controller is kept because get() returns the recreated instance once the language
        // change has run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_hindi);
        // The menu click writes both keys before recreation; position 1 goes with "hi" and
        // position 0 with "en", as the English step below checks.
        assertEquals("hi", prefs().getString("Lang", ""));
        assertEquals(1, prefs().getInt("LangPos", 0));
        // The recreate is posted, so nothing reflects Hindi resources until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity hindi = controller.get();
        assertEquals("hi", hindi.getResources().getConfiguration().getLocales().get(0).getLanguage());
        RecyclerView grid = (RecyclerView) hindi.findViewById(R.id.recycler_ringtones);
        assertEquals("बांसुरी", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(16f, ConfigApp.getTextSize(hindi), 0);

        shadowOf(hindi).clickMenuItem(R.id.menu_english);
        assertEquals("en", prefs().getString("Lang", ""));
        assertEquals(0, prefs().getInt("LangPos", 1));
    }

    @Test
    public void mailMenuOpensTheMailScreenWhichHandsAMailToAMailApp() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_mail);
        Intent intent = shadowOf(main).getNextStartedActivity();
        BhajanMailActivity mail = Robolectric.buildActivity(BhajanMailActivity.class, intent).setup().get();
        assertEquals(30f, ((TextView) mail.findViewById(R.id.textview_bhajan)).getTextSize(), 0);
        mail.findViewById(R.id.button_mail_now).performClick();
        Intent email = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:contact@mail.example", email.getDataString());
        assertEquals("My bhajan", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // With activity checking on, startActivity fails when nothing resolves the intent, so the
        // second click takes the no-mail-app path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);  // no mail app
        mail.findViewById(R.id.button_mail_now).performClick();
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
        mail.findViewById(R.id.btn_later).performClick();
        assertTrue(mail.isFinishing());

        // The second mail screen gets no intent, so the 32 versus 30 text size and the Hindi text
        // can only come from the seeded Lang key.
        prefs().edit().putString("Lang", "hi").commit();
        BhajanMailActivity hindi = Robolectric.buildActivity(BhajanMailActivity.class).setup().get();
        assertEquals(32f, ((TextView) hindi.findViewById(R.id.textview_bhajan)).getTextSize(), 0);
        assertEquals("मेरा भजन", ((TextView) hindi.findViewById(R.id.textview_bhajan)).getText().toString());
    }

    @Test
    public void rateMenuShowsTheDialogWhoseRateOpensTheStoreAndStopsTheBackPrompt() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One click must dismiss the dialog, open the store page and set dontshowagain.
        dialog.findViewById(R.id.dialogButtonrate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.app.krishnaringtoneswallpaper",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("dontshowagain", false));

        // Clearing the dialog record makes the null below prove that the back press showed no new
        // prompt once dontshowagain is true.
        ShadowDialog.reset();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksForARatingAndLaterLeaves() {
        MainActivity main = start();
        // With dontshowagain unset, back shows the rating dialog instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.dialogButtonRemindmelater).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsMenuOpensThePublishersStorePage() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_more_apps);
        // The expected Uri is built by the same ConfigApp helper with the arguments the menu item
        // is expected to pass, so only the menu's wiring is checked.
        assertEquals(Uri.parse(ConfigApp.getMorePlayStoreUrl("more_apps", "menu")),
                shadowOf(main).getNextStartedActivity().getData());
    }
}
