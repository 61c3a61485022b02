/*
 * Robolectric tests for the ringtone grid, the AudioActivity carousel, the ringtone and wallpaper
 * setters, the success screen and the video screen. An in-memory provider registered under the
 * "media" authority stands in for the media store, so tests can follow each system sound setting
 * to the row and file it names. Every media source reports a 500 ms duration, so playback can
 * start without real audio. The tests share static state such as ConfigApp.showad,
 * AudioActivity.pos and AudioActivity.mediaPlayer, and they set the counter explicitly wherever
 * its value decides the path taken.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.RingtoneAdapter;
import com.app.krishnaringtoneswallpaper.adapter.MyFragment;
import com.app.krishnaringtoneswallpaper.adapter.MyPagerAdapter;
import com.app.krishnaringtoneswallpaper.fragment.WallpaperRingtoneListFragment;
import com.app.krishnaringtoneswallpaper.interfaces.SetCallback;
import com.app.krishnaringtoneswallpaper.util.ProgressDialogClass;
import com.app.krishnaringtoneswallpaper.util.SetRingtoneAndWallpaper;
import com.app.krishnaringtoneswallpaper.util.SetRingtoneAndWallpaper1;
import com.app.krishnaringtoneswallpaper.youtube.YouTubeVideoActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {

    /** The device's media store: rows in memory, each handing out its file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keyed by the row Uri that insert hands out; the values are stored as given, so tests can
         * read columns such as DATA or IS_ALARM back directly.
         */
        final Map<Uri, ContentValues> rows = new HashMap<Uri, ContentValues>();
        /**
         * Pre-incremented in insert, so the first row gets id 1 and ids never repeat within one
         * provider.
         */
        int lastId;

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The new row's Uri is the insert Uri with the next id appended, for example .../1 for
            // the first insert.
            Uri row = ContentUris.withAppendedId(uri, ++lastId);
            rows.put(row, values);
            return row;
        }

        /**
         * The where clause is ignored; every row whose DATA path equals args[0] is removed, so
         * args must hold at least one element, and a path shared by several rows deletes them all.
         */
        public int delete(Uri uri, String where, String[] args) {
            int deleted = 0;
            for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); )
                if (args[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
                    it.remove();
                    deleted++;
                }
            return deleted;
        }

        /**
         * Returns the stored MIME type, or null for a Uri that was never inserted.
         */
        public String getType(Uri uri) {
            return rows.containsKey(uri) ? rows.get(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
        }

        /**
         * The file at the row's DATA path is always opened read-only, whatever mode is asked for;
         * an unknown Uri throws a NullPointerException because there is no row to read.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(rows.get(uri).getAsString(MediaStore.MediaColumns.DATA)),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Yields zero or one row, with the columns in projection order and null for any column the
         * row lacks; the selection and sort order are ignored, and a null projection fails.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (rows.containsKey(uri)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++)
                    row[i] = rows.get(uri).get(projection[i]);
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Updates are not stored; reporting 0 rows changed tells callers that nothing matched.
         */
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The provider instance Robolectric registered for this test, so assertions can inspect its
     * rows.
     */
    MediaStoreProvider media;
    /**
     * Counts onSetDone calls; a setter must call back exactly once per call, on success or
     * failure.
     */
    int callbacks;
    final SetCallback countCallbacks = new SetCallback() {
        @Override
        public void onSetDone() {
            callbacks++;
        }
    };

    @Before
    public void setUp() {
        // MediaInfo(500, 0) gives every data source a 500 ms duration with no preparation delay,
        // so a player reports isPlaying() straight after start.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
        // "media" is the MediaStore authority, so content-resolver calls the app makes on
        // MediaStore Uris reach this provider.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The pos extra picks the ringtone the carousel opens on; idling afterwards lets posted work
     * such as ad loading finish.
     */
    private AudioActivity startCarousel(int pos) {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, new Intent().putExtra("pos", pos)).setup().get();
        idle();
        return activity;
    }

    /**
     * Fails if the next started activity targets another class; with none started it throws on the
     * null intent.
     */
    private static Intent startedActivity(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void gridShowsTheRingtonesTwoToARowAndATapOpensTheCarouselThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_ringtones);
        // The item count is rows, not ringtones: eight entries make four rows of two, matching the
        // odd-count test below.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Child 1 is the second row, holding ringtones 3 and 4, because pos is one-based: the
        // second cell of row r opens pos 2r + 2, here 4.
        View row = grid.getChildAt(1);
        assertEquals("Hare Krishna", text(row, R.id.name));
        assertEquals("Radhe Radhe", text(row, R.id.name2));
        assertEquals(View.VISIBLE, WallpaperRingtoneListFragment.mAdView.getVisibility());

        // A counter value of 1 is not the 4 at which the interstitial test shows an ad, so the tap
        // opens the carousel at once.
        ConfigApp.showad = 1;
        row.findViewById(R.id.rel_background2).performClick();
        assertEquals(4, startedActivity(main, AudioActivity.class).getIntExtra("pos", 0));
    }

    @Test
    public void gridNamesAreHindiAndTheOwnAdTileOpensItsStorePage() {
        // LangPos 1 makes the grid bind Hindi names; the value is stored before the activity is
        // built so the first bind already uses it.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putInt("LangPos", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_ringtones);
        RingtoneAdapter adapter = (RingtoneAdapter) grid.getAdapter();
        // Position 3 is the last row; binding it by hand checks that its second cell is the app's
        // own ad tile, with an empty name and a hidden play icon.
        RingtoneAdapter.MyViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(holder, 3);
        assertEquals("गोपाला", holder.name1.getText().toString());
        assertEquals("", holder.name2.getText().toString());
        assertEquals(View.INVISIBLE, holder.playImage2.getVisibility());

        holder.itemView.findViewById(R.id.rel_background2).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Only the package part of the store Uri is fixed; anything after the ampersand may vary.
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.bhajanapp&"));
    }

    @Test
    public void tapsShowTheInterstitialEveryFourthOpenAndThenOpenTheRingtone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONArray data = WallpaperRingtoneListFragment.getRingtoneData(activity);
        RingtoneAdapter adapter = new RingtoneAdapter(data, activity);

        // showad counts carousel opens. From 0 with no ad loaded yet the tap opens directly and
        // the count becomes 1. At 4 with an ad loaded the tap shows the ad and starts nothing
        // until the ad closes, after which the count is 2. The next tap opens directly and makes
        // it 3.
        ConfigApp.showad = 0;
        adapter.OpenAudioActivity(5, activity);
        assertNotNull(startedActivity(activity, AudioActivity.class));
        assertEquals(1, ConfigApp.showad);  // no ad loaded yet: opened directly, counted

        idle();  // the ad has loaded
        ConfigApp.showad = 4;
        adapter.OpenAudioActivity(5, activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();  // the ad closes, then the tapped ringtone opens
        assertEquals(5, startedActivity(activity, AudioActivity.class).getIntExtra("pos", 0));
        assertEquals(2, ConfigApp.showad);

        adapter.OpenAudioActivity(6, activity);
        assertNotNull(startedActivity(activity, AudioActivity.class));
        assertEquals(3, ConfigApp.showad);
    }

    @Test
    public void rowsHoldTwoItemsAndAnOddLastItemIsLeftOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONArray data = WallpaperRingtoneListFragment.getRingtoneData(activity);
        // Removing one of eight entries leaves seven; three rows show that the unpaired last entry
        // gets no row, and a single entry gives zero rows.
        data.remove(7);
        assertEquals(3, new RingtoneAdapter(data, activity).getItemCount());
        assertEquals(0, new RingtoneAdapter(new JSONArray("[{}]"), activity).getItemCount());
    }

    @Test
    public void carouselOpensAtTheRingtonePlaysTheSelectedOneAndStopsOnClose() {
        ActivityController<AudioActivity> controller =
                Robolectric.buildActivity(AudioActivity.class, new Intent().putExtra("pos", 3)).setup();
        AudioActivity activity = controller.get();
        // Seventy pages are ten copies of seven ringtones. Opening at pos 3 lands on page 35 + (3
        // − 1) = 37, page 35 being the start of the sixth copy.
        assertEquals(7, AudioActivity.PAGES);
        assertEquals(70, AudioActivity.totalPage);
        assertEquals(37, activity.pager.getCurrentItem());
        assertEquals("Hare Krishna", activity.getSupportActionBar().getTitle());
        // Playback starts during setup, without idling, thanks to the zero preparation delay set
        // in setUp.
        assertTrue(AudioActivity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        // The banner becomes visible only after the posted ad load has run.
        assertEquals(View.VISIBLE, AudioActivity.mAdView.getVisibility());

        // Page 38 gives 38 mod 7 + 1 = 4, so selecting it updates the title and pos and restarts
        // playback with ringtone 4.
        activity.pager.setCurrentItem(38);
        assertEquals("Radhe Radhe", activity.getSupportActionBar().getTitle());
        assertEquals(4, AudioActivity.pos);
        assertTrue(AudioActivity.mediaPlayer.isPlaying());
        // the pager settles from 37 to 38 while page 36 is already detached
        ((MyPagerAdapter) activity.pager.getAdapter()).onPageScrolled(37, 0.5f, 0);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how page 38's fragment is found to check the scale applied to its root.
        assertEquals(0.8f, activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":38")
                .getView().findViewById(R.id.root).getScaleX(), 0.001f);

        // Tearing the activity down must release the shared static player and leave it null.
        controller.pause().stop().destroy();
        assertNull(AudioActivity.mediaPlayer);
    }

    @Test
    public void pagePositionGivesTheRingtoneNumber() {
        AudioActivity activity = startCarousel(1);
        MyPagerAdapter adapter = (MyPagerAdapter) activity.pager.getAdapter();
        adapter.onPageSelected(35);
        assertEquals(1, AudioActivity.pos);
        adapter.onPageSelected(12);
        assertEquals(6, AudioActivity.pos);
        assertEquals("Achyutam", activity.getSupportActionBar().getTitle());
        adapter.onPageSelected(69);
        assertEquals(7, AudioActivity.pos);
    }

    @Test
    public void setsRingtoneAlarmAndNotificationFromTheSelectedPage() {
        AudioActivity activity = startCarousel(2);
        int[] buttons = {R.id.btn_set_ringtone, R.id.btn_set_alarm, R.id.btn_set_notification};
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        int[] texts = {R.string.ringtone_set, R.string.alarm_ringtone_set, R.string.notification_ringtone_set};
        // The setters copy the raw tone into the hidden .Ringtones folder of external storage; pos
        // 2 is this tone.
        File file = new File(Environment.getExternalStorageDirectory(), ".Ringtones/tone_govinda.wav");
        // For each kind, the setting must name a media row whose DATA is that copied file, and a
        // SuccessActivity must start with that kind's message.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Uri set = Uri.parse(setting(activity, settings[i]));
            assertEquals(file.getPath(), media.rows.get(set).getAsString(MediaStore.MediaColumns.DATA));
            Intent success = startedActivity(activity, SuccessActivity.class);
            assertEquals(activity.getString(texts[i]), success.getStringExtra("text"));
        }
        // The copy must be complete at the full byte length, and the progress dialog must be gone
        // once all three sets have finished.
        assertEquals(4044, file.length());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    private static String setting(Activity activity, String name) {
        return Settings.System.getString(activity.getContentResolver(), name);
    }

    @Test
    public void aToneThatAnotherKindUsesStaysThatKindsToneAndKeepsItsRow() {
        AudioActivity activity = startCarousel(1);
        // Setting the alarm first and then the ringtone for the same tone makes both settings
        // share one row. No notification sound is written, and the row keeps IS_ALARM without
        // gaining IS_NOTIFICATION.
        activity.findViewById(R.id.btn_set_alarm).performClick();
        activity.findViewById(R.id.btn_set_ringtone).performClick();
        Uri alarm = Uri.parse(setting(activity, Settings.System.ALARM_ALERT));
        assertEquals(alarm.toString(), setting(activity, Settings.System.RINGTONE));
        assertNull(setting(activity, Settings.System.NOTIFICATION_SOUND));
        assertTrue(media.rows.get(alarm).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertFalse(media.rows.get(alarm).containsKey(MediaStore.Audio.Media.IS_NOTIFICATION));

        // Page 36 is ringtone 36 mod 7 + 1 = 2; setting it as the ringtone must not delete the row
        // the alarm still uses.
        activity.pager.setCurrentItem(36);
        activity.findViewById(R.id.btn_set_ringtone).performClick();
        assertTrue(media.rows.containsKey(alarm));
    }

    @Test
    public void setsThePageImageAsWallpaper() throws Exception {
        AudioActivity activity = startCarousel(4);
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        Intent success = null;
        // The wallpaper is set off the main thread, so this polls up to 500 times at 10 ms, about
        // five seconds, idling the looper each time so the posted success screen can start; if it
        // never starts, success stays null and the next line throws.
        for (int i = 0; i < 500 && success == null; i++) {
            Thread.sleep(10);
            idle();
            success = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(activity.getString(R.string.wallpaper_set), success.getStringExtra("text"));
        // The system wallpaper recorded by the shadow must be the bitmap from the page's image.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(96, wallpaper.getWidth());
    }

    @Test
    public void aSetWithoutItsRawResourceFailsAndStillCallsBack() {
        AudioActivity activity = startCarousel(1);
        // Resource id 0 cannot be opened: the setter must show the failure toast, still call back
        // once, write no setting and start no success screen.
        new SetRingtoneAndWallpaper(activity).setRingTone(0, "missing.wav", 0, countCallbacks);
        assertEquals("Failed please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, callbacks);
        assertNull(setting(activity, Settings.System.RINGTONE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theTwinSetterSetsOnlyTheChosenKind() {
        AudioActivity activity = startCarousel(1);
        // Kind 1 is the alarm here: only ALARM_ALERT is written, and the ringtone setting stays
        // unset.
        new SetRingtoneAndWallpaper1(activity).setRingTone(R.raw.tone_murli, "tone_murli.wav", 1, countCallbacks);
        assertNotNull(setting(activity, Settings.System.ALARM_ALERT));
        assertNull(setting(activity, Settings.System.RINGTONE));
        assertEquals(activity.getString(R.string.alarm_ringtone_set), startedActivity(activity, SuccessActivity.class).getStringExtra("text"));
        assertEquals(1, callbacks);

        // The count is cumulative, so 2 means the failing call also called back exactly once.
        new SetRingtoneAndWallpaper1(activity).setRingTone(0, "missing.wav", 0, countCallbacks);
        assertEquals("Failed please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(setting(activity, Settings.System.RINGTONE));
        assertEquals(2, callbacks);
    }

    @Test
    public void successScreenShowsTheTextAndClosesThroughTheInterstitial() {
        Intent intent = new Intent().putExtra("text", "Ringtone set successfully");
        SuccessActivity activity = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        idle();
        assertEquals("Ringtone set successfully", text(activity.getWindow().getDecorView(), R.id.functionalityText));
        // The English heading size is 40; the Hindi build below expects 36 and 27, so sizes depend
        // on the Lang key.
        assertEquals(40f, ((TextView) activity.findViewById(R.id.successfulText)).getTextSize(), 0);
        // Close goes through the interstitial: the activity finishes only after the looper runs
        // the ad's close, and the open counter then reads 1.
        activity.findViewById(R.id.button_close).performClick();
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, ConfigApp.showad);

        // This screen reads the Lang key, unlike the grid, which was seeded through LangPos.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putString("Lang", "hi").commit();
        SuccessActivity hindi = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        assertEquals(36f, ((TextView) hindi.findViewById(R.id.successfulText)).getTextSize(), 0);
        assertEquals(27f, ((TextView) hindi.findViewById(R.id.functionalityText)).getTextSize(), 0);
    }

    @Test
    public void playFullSongPausesTheRingtoneAndPlaysThePageVideoInLandscape() {
        AudioActivity activity = startCarousel(3);
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":37").getView();
        page.findViewById(R.id.btn_play_full_song).performClick();
        // The shared ringtone player is paused, not released, before the video screen starts with
        // the page's VideoId extra.
        assertFalse(AudioActivity.mediaPlayer.isPlaying());
        Intent video = startedActivity(activity, YouTubeVideoActivity.class);
        assertEquals("harekrsna03", video.getStringExtra("VideoId"));

        // Clearing the log makes loadedVideos count only the loads made by this video screen.
        ShadowLog.clear();
        ActivityController<YouTubeVideoActivity> controller = Robolectric.buildActivity(YouTubeVideoActivity.class, video).setup();
        idle();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        // Recreating after rotation must load the video again, so two loads mean one per creation.
        controller.recreate();
        idle();
        assertEquals(2, loadedVideos("harekrsna03"));
    }

    /**
     * Counts log lines under the player tag that read exactly "loadVideo " plus the id.
     */
    private static int loadedVideos(String videoId) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouTubePlayer"))
            if (item.msg.equals("loadVideo " + videoId))
                count++;
        return count;
    }

    @Test
    public void aFailedPlayerStartOffersRecoveryAndRetries() {
        Intent video = new Intent().putExtra("VideoId", "flute000001");
        YouTubeVideoActivity activity = Robolectric.buildActivity(YouTubeVideoActivity.class, video).setup().get();
        idle();
        ShadowLog.clear();
        // SERVICE_MISSING is recoverable: the dialog's positive button starts the recovery
        // activity, and an OK result retries initialisation, which loads the video once.
        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(store, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, loadedVideos("flute000001"));

        // INTERNAL_ERROR gets no recovery dialog; a toast naming the error is shown instead.
        activity.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("INTERNAL_ERROR"));
    }

    /**
     * Builds a disconnected, available NetworkInfo of the given type; the type name is set by
     * reflection, so getTypeName() returns MOBILE or WIFI.
     */
    private static NetworkInfo network(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @Test
    public void uncalledHelpersWork() {
        AudioActivity activity = startCarousel(1);
        MyFragment fragment = new MyFragment();
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // The rounded copy must be a new bitmap with the source's 20 px width.
        Bitmap rounded = fragment.getRoundedCornerBitmap(bitmap, 4);
        assertNotSame(bitmap, rounded);
        assertEquals(20, rounded.getWidth());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // With both networks disconnected the check is false; connecting only Wi-Fi makes it true.
        assertFalse(fragment.HaveNetworkConnection(activity));
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertTrue(fragment.HaveNetworkConnection(activity));

        // The progress dialog helper is static, so dismiss closes the dialog that the last show
        // opened.
        ProgressDialogClass.showProgressDialog(activity, "Wait");
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        ProgressDialogClass.dismissProgressDialog();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}
