/*
 * Shows the lyrics of one bhajan, read from Firebase Remote Config, beside an embedded YouTube
 * player, with previous/next navigation, font zoom, a light/dark toggle, sharing and ads. onCreate
 * reads the requested bhajan from the intent and calls getVideoData, which parses the full list
 * into bhajanDataArr and the per-tab list into bhajanTabArr, then calls setData. setData takes the
 * entry at pos, shows its lyrics and loads its video, or first calls fetchDataFromRemote, whose
 * completion runs getVideoData again. Player callbacks start and stop a once-per-second seek bar
 * refresh, and a finished video moves to the next tab entry. An interstitial is shown when the
 * shared ConfigApp.showad counter reaches 4.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.krishnaringtoneswallpaper.AdListener.BhajanLyricsAdListener;
import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.util.NetworkUtil;
import com.app.krishnaringtoneswallpaper.util.YouTubeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.json.JSONArray;
import org.json.JSONObject;

public class BhajanLyricsActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the player's error dialog and matched in onActivityResult to retry
     * initialization.
     */
    static final private int RECOVERY_DIALOG_REQUEST = 1;
    public static AdView mAdView;
    public static RelativeLayout adview_rel;
    TextView TextView_lyrics, TextView_title;
    ImageView imageView_video;
    YouTubePlayerFragment myYouTubePlayerFragment;
    /**
     * Set just before an interstitial opened from the back button, so onAdClosed finishes the
     * activity instead of opening a video.
     */
    boolean isBackPress;

    FirebaseAnalytics mFirebaseAnalytics;


    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    boolean isShow = false;
    InterstitialAd interstitialAd;
    YouTubePlayer player;
    private MyPlayerStateChangeListener myPlayerStateChangeListener;
    private MyPlaylistEventListener playlistEventListener;
    private MyPlaybackEventListener playbackEventListener;
    RelativeLayout main_lay;
    ProgressBar progressBar;
    SharedPreferences prefs;
    /**
     * bhajanDataArr holds every entry of "video_data" and is indexed by pos; bhajanTabArr holds
     * the current tab's list and is indexed by lastPos.
     */
    JSONArray bhajanDataArr = new JSONArray(), bhajanTabArr = new JSONArray();
    /**
     * fetchedBhajanId records the last bhajan whose empty lyrics already triggered a remote fetch,
     * so each bhajan triggers at most one.
     */
    String bhajanId, videoId, videoName, fetchedBhajanId = "";
    /**
     * selectedPos is the index that onAdClosed passes to openActionView once an interstitial
     * closes.
     */
    int selectedPos, tabId, lastPos;
    /**
     * The initial 16 is replaced in onCreate by the stored "FontSize" preference, which defaults
     * to 18.
     */
    float fontSize = 16;
    boolean isDarkTheme, isBottomViewHide = false;
    int pos;
    boolean fullScreen = false;
    /**
     * Counts displayed bhajans while StartApp ads are enabled; every seventh display shows a
     * StartApp ad and resets it.
     */
    int startappAdCount;
    int lastScrollPos = 0;
    /**
     * The bottom bar hides once the scroll offset exceeds scrollPos - 50, so 50 px before hiding
     * and 150 px after it.
     */
    int scrollPos = 100;
    RelativeLayout rel_lyrics;
    private TextView mPlayTimeTextView;
    private SeekBar mSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhajan_lyrics);
        // Keeps the display awake while lyrics are read or a video plays; onDestroy clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ConfigApp.setGAScreenName(this, "BhajanLyricsActivity", false);

        // Status bar colouring needs API 21 or higher, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        adview_rel = findViewById(R.id.adview_rel);
        mAdView = findViewById(R.id.adview);
        mAdView.setAdListener(new BhajanLyricsAdListener(BhajanLyricsActivity.this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myYouTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Initialization is asynchronous; onInitializationSuccess or onInitializationFailure is
        // called later, so player stays null until then.
        myYouTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);

        loadInterstitial(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Default settings; fetchDataFromRemote reads the developer-mode flag from them to choose
        // its cache lifetime.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        myPlayerStateChangeListener = new MyPlayerStateChangeListener();

        isDarkTheme = false;

        // Separate extras are read first; a "videoData" JSON extra then overrides them, with tabId
        // stored there as a string. A parse failure is swallowed, so fields assigned before the
        // failing key keep their new values.
        Intent i = getIntent();
        if (i != null) {

            Bundle b = i.getExtras();
            if (b != null) {

                if (b.containsKey("bhajanId")) {
                    bhajanId = b.getString("bhajanId", "");
                }

                if (b.containsKey("videoId")) {
                    videoId = b.getString("videoId");
                }

                if (b.containsKey("videoName")) {
                    videoName = b.getString("videoName");
                }
                if (b.containsKey("lastPos")) {
                    lastPos = b.getInt("lastPos");
                }
                if (b.containsKey("tabId")) {
                    tabId = b.getInt("tabId");
                }

                if (b.containsKey("videoData")) {
                    try {
                        JSONObject videoData = new JSONObject(b.getString("videoData"));
                        bhajanId = videoData.getString("bhajanId");
                        videoId = videoData.getString("videoId");
                        videoName = videoData.getString("videoName");
                        tabId = Integer.parseInt(videoData.getString("tabId"));
                    } catch (Exception e) {

                    }
                }
            }
        }


        this.playlistEventListener = new MyPlaylistEventListener();
        this.playbackEventListener = new MyPlaybackEventListener();

        // onClick treats pause_video as "next bhajan" and play_video as "previous bhajan".
        findViewById(R.id.play_video).setOnClickListener(this);
        findViewById(R.id.pause_video).setOnClickListener(this);

        mPlayTimeTextView = findViewById(R.id.play_time);
        mSeekBar = findViewById(R.id.video_seekbar);


        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);


        // The same "settings" file is written by the zoom buttons, so the chosen size carries over
        // to later launches.
        prefs = getSharedPreferences("settings", MODE_PRIVATE);

        fontSize = prefs.getFloat("FontSize", 18);

        main_lay = findViewById(R.id.main_lay);
        progressBar = findViewById(R.id.progressBar);

        TextView_lyrics = findViewById(R.id.TextView_lyrics);
        TextView_title = findViewById(R.id.TextView_title);


        Typeface k10 = Typeface.createFromAsset(getAssets(), "fonts/k010.TTF");
        Typeface krutidev = Typeface.createFromAsset(getAssets(), "fonts/Krutidev_060_bold.TTF");
        TextView_lyrics.setTypeface(k10);
        TextView_title.setTypeface(krutidev);

        TextView_lyrics.setTextSize(fontSize);
        // The title stays two units larger than the lyrics; the zoom handlers keep that offset.
        TextView_title.setTextSize(fontSize + 2);

        Button imageButton_zoom_in = findViewById(R.id.imageButton_zoom_in);
        Button imageButton_zoom_out = findViewById(R.id.imageButton_zoom_out);
        Button imageButton_share = findViewById(R.id.imageButton_share);
        Button imageButton_theame = findViewById(R.id.imageButton_theame);
        ImageButton imageButton_full_player = findViewById(R.id.full_player);
        rel_lyrics = findViewById(R.id.rel_lyrics);
        final LinearLayout lay_button = findViewById(R.id.lay_button);


        imageButton_full_player.setOnClickListener(this);

        imageButton_zoom_in.setOnClickListener(this);
        imageButton_zoom_out.setOnClickListener(this);
        imageButton_share.setOnClickListener(this);
        imageButton_theame.setOnClickListener(this);

        // First pass uses whatever Remote Config values are already active; empty lyrics lead
        // setData into a fetch.
        getVideoData();

        // Slide the bottom buttons out while scrolling down, back in once scrolled to the top
        final ScrollView mScrollView = findViewById(R.id.scrollview_bhajan);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                int scrollY = mScrollView.getScrollY(); // For ScrollView

                // Example: at first scrollPos is 100, so scrolling past 50 px hides the bar;
                // afterwards scrollPos is 200, so the threshold is 150 px.
                if (scrollY > scrollPos - 50) {

                    lastScrollPos = scrollY;
                    if (!isBottomViewHide) {
                        // Slides the bar down by its own height, then makes it GONE so it stops
                        // taking layout space.
                        lay_button.animate()
                                .setDuration(200)
                                .translationYBy(lay_button.getHeight())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        lay_button.setVisibility(View.GONE);
                                        isBottomViewHide = true;
                                        scrollPos = 200;
                                        lastScrollPos = scrollY;
                                    }
                                });
                    }
                } else {
                    // The bar returns only when the view is back at the very top after being
                    // further down, not on every upward scroll.
                    if (lastScrollPos > scrollY && scrollY == 0 && isBottomViewHide) {
                        lay_button.animate()
                                .setDuration(200)
                                .translationY(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        lay_button.setVisibility(View.VISIBLE);
                                        isBottomViewHide = false;
                                        scrollPos = 100;
                                    }
                                });
                    }
                }

            }
        });
    }

    /**
     * Fetches Remote Config with a one-hour cache, or none in developer mode, and activates the
     * values on success. In both cases it hides the progress bar and reruns getVideoData, which
     * calls setData again; fetchedBhajanId keeps that loop from fetching twice for one bhajan.
     */
    private void fetchDataFromRemote() {
        long cacheExpiration = 3600; // 1 hour in seconds
        // In developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }


        // The listener is registered against this activity, so the Tasks API removes it when the
        // activity stops.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Remote Data", "Fetch Succeeded");
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Remote Data", "Fetch Failed");
                        }
                        progressBar.setVisibility(View.GONE);
                        getVideoData();


                    }
                });
    }


    /**
     * Turns the two characters backslash and n in the stored value into real line breaks, so
     * "a\nb" shows as two lines. A missing key or any exception yields an empty string, which
     * setData treats as "lyrics not loaded".
     */
    private String displayLyrics(String key) {
        String result = "";
        try {
            String value = mFirebaseRemoteConfig.getString(key);
            result = value.replace("\\n", "\n");
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Parses "video_data" as an object whose "data" array lists every bhajan. On a parse error the
     * previous bhajanDataArr is kept and the message is logged. It always continues with
     * getTabData and setData(false).
     */
    private void getVideoData() {
        try {


            // The "Success" event is logged only while no list has been loaded yet, that is on the
            // first pass.
            if (bhajanDataArr.length() == 0) {
                ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Get Data", "Success");
            }

            JSONObject videoDataObj = new JSONObject(mFirebaseRemoteConfig.getString("video_data"));
            bhajanDataArr = videoDataObj.getJSONArray("data");
            // Visibility depends on how many keys the parsed object has, not on the size of the
            // "data" array.
            if (videoDataObj.length() > 0) {
                progressBar.setVisibility(View.GONE);


            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Get Data", e.getMessage());
        }

        getTabData();
        setData(false);
    }

    /**
     * Reads the list for the current tab from the key "video_data_" plus tabId, so tab 3 reads
     * "video_data_3". Tab 2 falls back to the main list when its own key is empty. Any parse error
     * leaves bhajanTabArr unchanged.
     */
    private void getTabData() {
        try {

            String tabData = mFirebaseRemoteConfig.getString("video_data_" + tabId);
            if (tabId == 2 && tabData.equals("")) {
                tabData = mFirebaseRemoteConfig.getString("video_data");
            }
            JSONObject videoDataObj = new JSONObject(tabData);
            bhajanTabArr = videoDataObj.getJSONArray("data");
        } catch (Exception e) {

            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Get Data", e.getMessage());
        }
    }

    /**
     * Copies videoId, videoName and bhajanId from the entry at pos into the fields, then shows
     * lyrics and loads the video. Any JSON error, such as an empty list making index 0 invalid, is
     * only logged and the views keep their previous content.
     */
    void setData(boolean isAutoPlay) {
        try {
            String currentBhajanId = bhajanDataArr.getJSONObject(pos).getString("id");
            // A requested bhajanId is looked up only on a load by id (a start or a video end).
            // Auto-play calls (next/previous) keep pos as already set. If no entry matches, pos
            // stays unchanged.
            if (!bhajanId.equals("") && !currentBhajanId.equals(bhajanId) && !isAutoPlay) {
                for (int i = 0; i < bhajanDataArr.length(); i++) {
                    if (bhajanDataArr.getJSONObject(i).getString("id").equals(bhajanId)) {
                        pos = i;
                        break;
                    }
                }

            }

            videoId = bhajanDataArr.getJSONObject(pos).getString("videoId");
            videoName = bhajanDataArr.getJSONObject(pos).getString("videoName");
            bhajanId = bhajanDataArr.getJSONObject(pos).getString("id");
            String bhajanLyrics = displayLyrics("bhajan_lyrics_" + bhajanId);
            // Empty lyrics trigger one Remote Config fetch per bhajan. Its completion calls
            // getVideoData, which runs setData again with the newly activated values; lyrics
            // still empty then are shown as they are.
            if (bhajanLyrics.length() == 0 && !bhajanId.equals(fetchedBhajanId)) {
                fetchedBhajanId = bhajanId;
                fetchDataFromRemote();
            } else {
                TextView_lyrics.setText(bhajanLyrics);
                TextView_title.setText(videoName);
                mSeekBar.setProgress(0);
                // Before the player is ready nothing is loaded here; onInitializationSuccess loads
                // videoId, which this method has just set.
                if (player != null)
                    player.loadVideo(videoId);
                progressBar.setVisibility(View.GONE);

                ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Set Data", videoName);

                // A connectivity status of 0 is treated as no network; the lyrics still show, only
                // playback needs the network.
                if (NetworkUtil.getConnectivityStatus(this) == 0) {
                    Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();

                }

                if (ConfigApp.isStartappEnable) {
                    startappAdCount++;
                    // Example: displays 1 to 6 only increment; the seventh makes the count 7,
                    // resets it to 0 and shows the ad.
                    if (startappAdCount > 6) {
                        startappAdCount = 0;
                        StartAppAd.showAd(this);
                    }
                }
            }
        } catch (Exception ex) {
            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", " SetData", ex.getMessage());
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If the interstitial is ready and ConfigApp.showad has reached 4, shows the ad and resets the
     * counter to 1. Its close callback calls this method again, and with the counter at 1 that
     * call takes the else branch and opens the video at position in the YouTube viewer. JSON
     * errors are ignored.
     */
    private void openActionView(int position) {
        if (interstitialAd.isLoaded() && ConfigApp.showad >= 4) {
            ConfigApp.showad = 1;
            interstitialAd.show();
        } else {
            try {

                String videoId = bhajanDataArr.getJSONObject(position).getString("videoId");
                String videoName = bhajanDataArr.getJSONObject(position).getString("videoName");
                new YouTubeActivity().openYouTube(videoId, BhajanLyricsActivity.this);
                ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "play Video", videoName);
            } catch (Exception e) {
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_zoom_in:

                // Zoom in has no upper limit; each press adds 2 and is stored at once with commit.
                fontSize = fontSize + 2;
                TextView_lyrics.setTextSize(fontSize);
                TextView_title.setTextSize(fontSize + 2);
                prefs.edit().putFloat("FontSize", fontSize).commit();

                ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Zoom In", "" + fontSize);

                break;
            case R.id.imageButton_zoom_out:
                // Zoom out never goes below 18: 22 becomes 20, then 18, and at 18 the press does
                // nothing.
                if (fontSize > 18) {
                    fontSize = fontSize - 2;
                    TextView_lyrics.setTextSize(fontSize);
                    TextView_title.setTextSize(fontSize + 2);
                    prefs.edit().putFloat("FontSize", fontSize).commit();

                    ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Zoom Out", "" + fontSize);

                }


                break;
            case R.id.imageButton_share:
                String lyricsText = TextView_lyrics.getText().toString();
                int limit = lyricsText.length();
                // Shared lyrics are cut to their first 1400 characters; a 2000-character text
                // sends characters 0 to 1399 followed by "...".
                if (limit > 1400) {
                    limit = 1400;
                }


                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String streamlyrics = lyricsText.substring(0, limit);

                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n" +
                        "" + videoName + "\n\n"
                        + streamlyrics + "... \n\n "
                        + ConfigApp.getPlayStoreUrl(this, "app", "share") + " \n"
                );

                startActivity(Intent.createChooser(share, "choose one"));

                ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Share Content", videoName.toString());


                break;

            case R.id.imageButton_theame:
                // isDarkTheme starts false, so the first press calls setTheme(false), which
                // applies the dark colours, and the flag flips to true; the next press restores
                // the light colours.
                setTheme(isDarkTheme);
                isDarkTheme = !isDarkTheme;
                break;
            case R.id.pause_video:

                // Moves to the next entry unless already at the last; setData(true) keeps the new
                // pos instead of looking up bhajanId, and the press counts toward the
                // interstitial.
                if (pos < bhajanDataArr.length() - 1) {
                    pos = pos + 1;
                    setData(true);

                    ConfigApp.showad++;
                }
                break;
            case R.id.play_video:
                // Moves to the previous entry unless already at the first, with the same effect on
                // the ad counter.
                if (pos > 0) {
                    pos = pos - 1;
                    setData(true);
                    ConfigApp.showad++;
                }
                break;
            case R.id.full_player:
                // Full screen is done by forcing landscape; onBackPressed returns to portrait
                // before it will leave the screen.
                if (!fullScreen) {
                    fullScreen = true;
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


                } else {
                    fullScreen = false;
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }


                break;
            default:
                break;
        }
    }

    /**
     * false gives white text on black; true gives black text on the cream background.
     */
    void setTheme(boolean isLight) {
        if (!isLight) {
            TextView_title.setTextColor(Color.parseColor("#ffffff"));
            TextView_lyrics.setTextColor(Color.parseColor("#ffffff"));
            rel_lyrics.setBackgroundColor(Color.parseColor("#000000"));
            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Theame", "Dark");


        } else {
            TextView_title.setTextColor(Color.parseColor("#000000"));
            TextView_lyrics.setTextColor(Color.parseColor("#000000"));
            rel_lyrics.setBackgroundColor(Color.parseColor("#faf1e3"));
            ConfigApp.setGAEvent(BhajanLyricsActivity.this, "Bhajan Lyrics Activity", "Theame", "Light");


        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen. Otherwise a ready interstitial is shown when
        // ConfigApp.showad is at least 4, and isBackPress makes its close callback finish the
        // activity.
        if (fullScreen) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreen = false;
        } else {
            if (interstitialAd != null && interstitialAd.isLoaded() && ConfigApp.showad >= 4) {
                ConfigApp.showad = 1;
                isBackPress = true;
                interstitialAd.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending seek-bar refresh so the runnable does not keep reposting itself after
        // the activity is gone.
        handler.removeCallbacks(r);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Builds and loads one interstitial only while none exists. After a close that did not come
     * from back, the ad is dropped and a new one is requested so the next show has a fresh ad.
     */
    public void loadInterstitial(final Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.AD_UNIT_ID_EXIT));
            ConfigApp.setGAEvent(this, "FullAd", "Call", "");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ConfigApp.setGAEvent(BhajanLyricsActivity.this, "FullAd", "load", "");

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ConfigApp.setGAEvent(BhajanLyricsActivity.this, "FullAd", "Close", "");

                    if (!isBackPress) {
                        openActionView(selectedPos);
                        interstitialAd = null;
                        loadInterstitial(context);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    ConfigApp.setGAEvent(BhajanLyricsActivity.this, "FullAd", "Open", "");

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    ConfigApp.setGAEvent(BhajanLyricsActivity.this, "FullAd", "FailedToLoad", "");

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    ConfigApp.setGAEvent(BhajanLyricsActivity.this, "FullAd", "Click", "");

                }
            });
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ConfigApp's locale context so resources for this screen
        // resolve in that locale.
        super.attachBaseContext(ConfigApp.getLocaleContext(newBase));
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (player == null) return;
        // The minimal style shows only the basic controls, leaving the seek bar and time text to
        // this activity's own views.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Specify that we want to handle fullscreen behavior ourselves.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        this.player = player;

        // Listeners are attached and the current video loaded only on a fresh initialization; a
        // restored player keeps its own state.
        if (!wasRestored) {

            player.setPlayerStateChangeListener(myPlayerStateChangeListener);
            player.setPlaylistEventListener(playlistEventListener);
            player.setPlaybackEventListener(playbackEventListener);

            player.loadVideo(videoId);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the recovery dialog retries initialization with the same listener.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after a recovery action
            getYouTubePlayerProvider()
                    .initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView)
                findViewById(R.id.youtube_fragment);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Errors the user cannot resolve are ignored, leaving the lyrics without a player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }


    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new VideoSeekBarChangeListener();

    /**
     * Example: 3725000 ms is 3725 s, 62 min and 1 h, giving "1:02:05"; 65000 ms gives "01:05" with
     * no hour part.
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        return (hours == 0 ? "" : hours + ":")
                + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    /**
     * Requires player to be non-null; returns "current/duration", such as "01:05/04:30".
     */
    private String getTimesText() {
        int currentTimeMillis = player.getCurrentTimeMillis();
        int durationMillis = player.getDurationMillis();

        return String.format("%s/%s", formatTime(currentTimeMillis), formatTime(durationMillis));
    }

    /**
     * Created on the main thread, so r and the view updates it triggers run on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable r = new Runnable() {
        @Override
        public void run() {

            updateSeekProgress();
        }
    };

    /**
     * Updates the seek bar and time text, then reposts itself after 1000 ms while a player exists.
     * onPlaying starts the loop; onPaused, onError, onVideoEnded and onDestroy stop it.
     */
    private void updateSeekProgress() {

        if (player != null) {

            // A reading of 0 leaves the bar where it is; onPlaying sets the bar's maximum to the
            // duration, so progress is in milliseconds.
            if (player.getCurrentTimeMillis() != 0)
                mSeekBar.setProgress(player.getCurrentTimeMillis());
            mPlayTimeTextView.setText(getTimesText());

            BhajanLyricsActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
            handler.postDelayed(r, 1000);

        }

    }

    /**
     * Progress set by updateSeekProgress also reaches onProgressChanged; this flag limits seeking
     * to changes made while the user drags, so the player is not sought to its own position every
     * second.
     */
    boolean isTouching = false;

    private class VideoSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isTouching)
                player.seekToMillis(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouching = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTouching = false;
        }
    }

    private void log(String message) {
    }

    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        String playbackState = "NOT_PLAYING";
        String bufferingState = "";


        /**
         * Sets the seek bar's range to the video length and starts the refresh loop.
         */
        @Override
        public void onPlaying() {
            playbackState = "PLAYING";

            int videoDuration = player.getDurationMillis();
            mSeekBar.setMax(videoDuration);
            updateSeekProgress();
        }

        @Override
        public void onBuffering(boolean isBuffering) {
            bufferingState = isBuffering ? "(BUFFERING)" : "";

            log("\t\t" + (isBuffering ? "BUFFERING " : "NOT BUFFERING ") + getTimesText());

        }

        @Override
        public void onStopped() {
            playbackState = "STOPPED";
            log("\tSTOPPED");
        }

        @Override
        public void onPaused() {
            // Stopping the loop while paused keeps the time text at the paused position.
            playbackState = "PAUSED";

            handler.removeCallbacks(r);

            log("\tPAUSED " +
                    getTimesText());

        }

        @Override
        public void onSeekTo(int newPositionMillis) {

            log(String.format("\tSEEKTO: (%s/%s)",
                    formatTime(newPositionMillis),
                    formatTime(player.getDurationMillis())));
        }


    }

    /**
     * Playlist events only go to the log; navigation is driven by the buttons and onVideoEnded.
     */
    private final class MyPlaylistEventListener implements YouTubePlayer.PlaylistEventListener {


        @Override
        public void onNext() {
            log("NEXT VIDEO");

        }

        @Override
        public void onPrevious() {
            log("PREVIOUS VIDEO");

        }

        @Override
        public void onPlaylistEnded() {
            log("PLAYLIST ENDED");

        }
    }


    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {


        @Override
        public void onAdStarted() {
            updateLog("onAdStarted()");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            updateLog("onError(): " + reason.toString());
            // After a player error the refresh loop stops, since no position updates follow.
            handler.removeCallbacks(r);

        }

        @Override
        public void onLoaded(String videoId) {
            updateLog("onLoaded(): " + videoId);
        }

        @Override
        public void onLoading() {
            updateLog("onLoading()");
        }

        /**
         * Example: with 5 tab entries, lastPos 2 becomes 3 and lastPos 4 becomes 0. setData(false)
         * then looks up the new bhajanId in bhajanDataArr; if no entry there has that id, pos
         * stays unchanged and the current bhajan loads again. An empty tab list throws at index 0,
         * and the exception is ignored.
         */
        @Override
        public void onVideoEnded() {
            try {
                handler.removeCallbacks(r);
                updateLog("onVideoEnded()");
                // Move on to the next bhajan of the tab, wrapping around at the end
                if (lastPos < bhajanTabArr.length() - 1) {
                    lastPos = lastPos + 1;
                } else {
                    lastPos = 0;
                }

                bhajanId = bhajanTabArr.getJSONObject(lastPos).getString("id");
                setData(false);
                ConfigApp.showad++;
            } catch (Exception e) {

            }
        }

        @Override
        public void onVideoStarted() {
        }

        private void updateLog(String message) {
        }
    }
}
