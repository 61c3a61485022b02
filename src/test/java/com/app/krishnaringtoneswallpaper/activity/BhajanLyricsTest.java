/*
 * Robolectric tests for the bhajan list and BhajanLyricsActivity. Remote Config reads its server
 * values from the JSON file named by SERVER_FILE_PROPERTY. Each test starts with a fresh Remote
 * Config singleton and a zero showad counter. Videos are driven through a proxy player that
 * records the first argument of each call by method name. Tests use it to pull out the listeners
 * the activity registers and to check loadVideo and seekToMillis.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.fragment.VideoAndLyricsFragment;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BhajanLyricsTest {
    static final String SERVER = "stubs/remote_config.json";
    final Map<String, Object> playerCalls = new HashMap<String, Object>();

    @Before
    public void setUp() {
        // Dropping the singleton means no values fetched or activated in an earlier test are still
        // active.
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, SERVER);
        // The stepping tests count on showad starting at zero.
        ConfigApp.showad = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Later fetches read this temp file until the property is pointed elsewhere.
     */
    private static void serverHas(String json) throws Exception {
        File file = File.createTempFile("remote_config", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, file.getPath());
    }

    private static void fetchAndActivate() {
        // An expiry of 0 forces a real fetch, and activating right after makes the values visible
        // before a screen opens.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    private static BhajanLyricsActivity open(String bhajanId, int lastPos, int tabId) {
        // videoId and videoName are left empty, so whatever the screen shows has to come from
        // Remote Config by bhajan id.
        Intent intent = new Intent().putExtra("bhajanId", bhajanId).putExtra("videoId", "")
                .putExtra("videoName", "").putExtra("lastPos", lastPos).putExtra("tabId", tabId);
        BhajanLyricsActivity activity = Robolectric.buildActivity(BhajanLyricsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String title(BhajanLyricsActivity activity) {
        return activity.TextView_title.getText().toString();
    }

    /** A player whose video lasts durationMillis; it records what it is handed. */
    private YouTubePlayer player(final int durationMillis) {
        return (YouTubePlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{YouTubePlayer.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only the first argument is kept, and a later call to the same method
                        // overwrites it.
                        if (args != null)
                            playerCalls.put(method.getName(), args[0]);
                        if (method.getName().equals("getDurationMillis"))
                            return durationMillis;
                        if (method.getName().equals("getCurrentTimeMillis"))
                            return playerCalls.containsKey("seekToMillis") ? playerCalls.get("seekToMillis") : 0;
                        return null;
                    }
                });
    }

    @Test
    public void launcherListsTheTabBhajansAndOpensTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView list = (ListView) main.findViewById(R.id.list_bhajans);
        // The sample server's tab 2 holds four bhajans, and position 2 is Achyutam Keshavam.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Achyutam Keshavam", list.getAdapter().getItem(2));
        assertEquals(android.view.View.VISIBLE, VideoAndLyricsFragment.mAdView.getVisibility());

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BhajanLyricsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("bhajanId"));
        assertEquals("achyutam003", intent.getStringExtra("videoId"));
        assertEquals("Achyutam Keshavam", intent.getStringExtra("videoName"));
        assertEquals(2, intent.getIntExtra("lastPos", -1));
        // The tapped position and the fragment's tab id travel along as lastPos and tabId.
        assertEquals(2, intent.getIntExtra("tabId", -1));
    }

    @Test
    public void launcherListStaysEmptyWhenTheServerCantBeReached() {
        // The fetch fails on a missing file, nothing is activated, and the list ends up empty.
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, "no/such/server.json");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(0, ((ListView) main.findViewById(R.id.list_bhajans)).getAdapter().getCount());
    }

    @Test
    public void lyricsScreenShowsTheBhajanLoadsItsVideoAndItsBanner() {
        fetchAndActivate();
        ShadowLog.clear();
        BhajanLyricsActivity activity = open("2", 1, 2);
        assertEquals("Govinda Bolo Hari Gopala Bolo", title(activity));
        assertTrue(activity.TextView_lyrics.getText().toString()
                .startsWith("Govinda bolo Hari Gopala bolo\nRadha Ramana"));
        // The first player log shows the video id looked up for bhajan 2, since the extra was
        // empty.
        assertEquals("loadVideo govindaBol2", ShadowLog.getLogsForTag("YouTubePlayer").get(0).msg);
        assertEquals(android.view.View.VISIBLE, BhajanLyricsActivity.mAdView.getVisibility());
    }

    @Test
    public void lyricsNotFetchedYetAreFetchedActivatedAndShown() throws Exception {
        // The activated values lack every lyrics key while the real server has them; opening must
        // fetch and activate again to show the lyrics.
        serverHas(new String(Files.readAllBytes(new File(SERVER).toPath()), "UTF-8").replace("bhajan_lyrics_", "x"));
        fetchAndActivate();
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, SERVER);
        BhajanLyricsActivity activity = open("1", 0, 2);
        assertTrue(activity.TextView_lyrics.getText().toString().startsWith("Hare Krishna Hare Krishna\n"));
    }

    @Test
    public void lyricsTheServerLacksTooAreFetchedOnceAndTheBhajanIsShown() throws Exception {
        // Here the server itself lacks bhajan 1's lyrics. The run is capped at 100 tasks, so a
        // screen that kept re-fetching would fail the idle check.
        serverHas(new String(Files.readAllBytes(new File(SERVER).toPath()), "UTF-8").replace("\"bhajan_lyrics_1\"", "\"x\""));
        fetchAndActivate();
        BhajanLyricsActivity activity = Robolectric.buildActivity(BhajanLyricsActivity.class,
                new Intent().putExtra("bhajanId", "1").putExtra("tabId", 2)).create().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++)
            looper.runOneTask();
        assertTrue(looper.isIdle());
        assertEquals("Hare Krishna Mahamantra", title(activity));
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndStopAtItsEnds() {
        fetchAndActivate();
        BhajanLyricsActivity activity = open("4", 3, 2);
        // pause_video steps forward, so at the last position (index 3) it stays on Murli Wale
        // Shyam. play_video steps back: four clicks reach index 0 and stop there.
        activity.findViewById(R.id.pause_video).performClick();
        assertEquals("Murli Wale Shyam", title(activity));
        for (int i = 0; i < 4; i++)
            activity.findViewById(R.id.play_video).performClick();
        assertEquals("Hare Krishna Mahamantra", title(activity));
        // Three real steps were taken and two clicks hit an end, and the counter reads 3.
        assertEquals(3, ConfigApp.showad);
        activity.findViewById(R.id.pause_video).performClick();
        assertEquals("Govinda Bolo Hari Gopala Bolo", title(activity));
    }

    @Test
    public void atAVideosEndTheNextBhajanOfTheTabPlaysWrappingToTheFirst() {
        fetchAndActivate();
        BhajanLyricsActivity activity = open("2", 1, 3);
        // A one-second video is enough, since the test calls onVideoEnded by hand.
        activity.onInitializationSuccess(null, player(1000), false);
        YouTubePlayer.PlayerStateChangeListener listener =
                (YouTubePlayer.PlayerStateChangeListener) playerCalls.get("setPlayerStateChangeListener");
        listener.onVideoEnded();
        // In the two-bhajan tab 3, the end of the video at lastPos 1 wraps to index 0, Murli Wale
        // Shyam, and loads its video; the next end moves on to index 1 again.
        assertEquals("Murli Wale Shyam", title(activity));
        assertEquals("murliShyam4", playerCalls.get("loadVideo"));
        listener.onVideoEnded();
        assertEquals("Govinda Bolo Hari Gopala Bolo", title(activity));
    }

    @Test
    public void zoomStopsAt18AndIsStoredForNextTime() {
        fetchAndActivate();
        BhajanLyricsActivity activity = open("1", 0, 2);
        activity.findViewById(R.id.imageButton_zoom_in).performClick();
        // One zoom-in gives 20 for the lyrics and 22 for the title. Two zoom-outs stop at 18, and
        // the final zoom-in's 20 is what a newly opened screen starts with.
        assertEquals(20f, activity.TextView_lyrics.getTextSize(), 0);
        assertEquals(22f, activity.TextView_title.getTextSize(), 0);
        activity.findViewById(R.id.imageButton_zoom_out).performClick();
        activity.findViewById(R.id.imageButton_zoom_out).performClick();
        assertEquals(18f, activity.TextView_lyrics.getTextSize(), 0);
        activity.findViewById(R.id.imageButton_zoom_in).performClick();
        assertEquals(20f, open("1", 0, 2).TextView_lyrics.getTextSize(), 0);
    }

    @Test
    public void themeFullScreenShareAndBackControls() {
        fetchAndActivate();
        BhajanLyricsActivity activity = open("3", 2, 2);
        activity.findViewById(R.id.imageButton_theame).performClick();
        // The theme button swaps to white text on black, and a second press restores black text.
        assertEquals(Color.WHITE, activity.TextView_lyrics.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) activity.rel_lyrics.getBackground()).getColor());
        activity.findViewById(R.id.imageButton_theame).performClick();
        assertEquals(Color.BLACK, activity.TextView_lyrics.getCurrentTextColor());

        activity.findViewById(R.id.full_player).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // In landscape, back only returns to portrait and does not finish.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        StringBuilder longLyrics = new StringBuilder();
        // 1500 characters of lyrics: the share text keeps the first 1400, then "... " and the
        // store link.
        for (int i = 0; i < 1500; i++)
            longLyrics.append(i % 10);
        activity.TextView_lyrics.setText(longLyrics);
        activity.findViewById(R.id.imageButton_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(activity.getString(R.string.app_name) + "\n\nAchyutam Keshavam\n\n"
                + longLyrics.substring(0, 1400) + "... \n\n https://play.google.com/store/apps/details?id="));

        ConfigApp.showad = 4;
        // With showad at 4, back does not finish at once; the activity is finishing only after
        // pending main-thread work has run.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekBarFollowsThePlayerAndDraggingSeeks() {
        fetchAndActivate();
        BhajanLyricsActivity activity = open("1", 0, 2);
        activity.onInitializationSuccess(null, player(3725000), false);
        ((YouTubePlayer.PlaybackEventListener) playerCalls.get("setPlaybackEventListener")).onPlaying();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.video_seekbar);
        TextView time = (TextView) activity.findViewById(R.id.play_time);
        assertEquals(3725000, seekBar.getMax());
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as 1:02:05 next to the 00:00
        // position.
        assertEquals("00:00/1:02:05", time.getText().toString());

        activity.mVideoSeekBarChangeListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(65000);
        activity.mVideoSeekBarChangeListener.onStopTrackingTouch(seekBar);
        // Releasing the drag seeks to the bar's value.
        assertEquals(65000, playerCalls.get("seekToMillis"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of main-looper time the label shows 01:05, the 65000 ms the proxy echoes
        // back.
        assertEquals("01:05/1:02:05", time.getText().toString());
        seekBar.setProgress(70000);
        // A progress change outside a drag does not seek.
        assertEquals(65000, playerCalls.get("seekToMillis"));
    }

    @Test
    public void tabDataFallsBackForTab2AndBadOrMissingDataLeavesListsEmpty() throws Exception {
        fetchAndActivate();
        assertEquals(4, open("1", 0, 2).bhajanTabArr.length());
        assertEquals(2, open("1", 0, 3).bhajanTabArr.length());
        // Tab 3 has two bhajans, and tab 5 has no key, which gives an empty list.
        assertEquals(0, open("1", 0, 5).bhajanTabArr.length());

        serverHas("{\"video_data\": \"not json\", \"bhajan_lyrics_1\": \"a\"}");
        fetchAndActivate();
        BhajanLyricsActivity unparsable = open("1", 0, 2);
        // Tab 2 falls back to a "video_data" that is not JSON, and the lyrics value is not JSON
        // either, so both lists stay empty and the title is blank.
        assertEquals(0, unparsable.bhajanDataArr.length());
        assertEquals("", title(unparsable));

        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
        // With a new singleton and no fetch, nothing is active, so both arrays are empty.
        BhajanLyricsActivity missing = open("1", 0, 2);
        assertEquals(0, missing.bhajanDataArr.length());
        assertEquals(0, missing.bhajanTabArr.length());
    }

    @Test
    public void aVideoDataExtraOverridesTheSeparateExtras() {
        fetchAndActivate();
        // The videoData JSON wins over the separate extras, and its string tabId "3" ends up as
        // the int 3.
        Intent intent = new Intent().putExtra("bhajanId", "1").putExtra("tabId", 2).putExtra("videoData",
                "{\"bhajanId\":\"3\",\"videoId\":\"achyutam003\",\"videoName\":\"Achyutam Keshavam\",\"tabId\":\"3\"}");
        BhajanLyricsActivity activity = Robolectric.buildActivity(BhajanLyricsActivity.class, intent).setup().get();
        assertEquals("Achyutam Keshavam", title(activity));
        assertEquals(3, activity.tabId);
    }
}
