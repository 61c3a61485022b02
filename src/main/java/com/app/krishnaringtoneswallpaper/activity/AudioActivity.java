/*
 * Turns the bundled ringtone list into a carousel. onCreate keeps only the type-1 entries, in file
 * order, as parallel lists of names, video ids and raw resource names, and refills the shared
 * ConfigApp.imageArray in step with them. The names and video ids go to MyPagerAdapter, which is
 * also registered as the pager's page-change listener. playSong swaps the one static MediaPlayer
 * for a new one. onClick acts on the ringtone numbered by the static pos: it shows a progress
 * dialog and hands the work to SetRingtoneAndWallpaper, whose onSetDone callback dismisses the
 * dialog.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.krishnaringtoneswallpaper.AdListener.ContentbannerAdListener;
import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.adapter.MyPagerAdapter;
import com.app.krishnaringtoneswallpaper.fragment.WallpaperRingtoneListFragment;
import com.app.krishnaringtoneswallpaper.interfaces.SetCallback;
import com.app.krishnaringtoneswallpaper.util.ProgressDialogClass;
import com.app.krishnaringtoneswallpaper.util.SetRingtoneAndWallpaper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ringtone carousel: it opens at the ringtone "pos" (its id, from 1), plays the selected
 * page's ringtone and sets it as ringtone, alarm or notification, or its image as wallpaper.
 */
public class AudioActivity extends AppCompatActivity implements View.OnClickListener, SetCallback {
    /**
     * Static, so one player is shared by every instance; stopSong releases it before a new one is
     * made and again in onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    public static AdView mAdView;
    /** PAGES ringtones, repeated over totalPage pages; FIRST_PAGE shows ringtone "pos" mid-way. */
    public static int FIRST_PAGE, PAGES, totalPage, currentPos, pos;
    public ViewPager pager;
    /**
     * Index i in these three lists, and in ConfigApp.imageArray, belongs to the ringtone with id i
     * + 1.
     */
    ArrayList<String> ringtone_array = new ArrayList<String>();
    ArrayList<String> videoId_array = new ArrayList<String>();
    ArrayList<String> raw_array = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        ConfigApp.setGAScreenName(this, "AudioActivity", false);

        // LangPos is the key MainActivity.setLanguage writes, with 1 for Hindi; any other value
        // falls back to the English names.
        boolean isHindi = getSharedPreferences("apprater", MODE_PRIVATE).getInt("LangPos", 0) == 1;
        JSONArray data = WallpaperRingtoneListFragment.getRingtoneData(this);
        // Cleared first so that each re-creation rebuilds the list and its indexes stay aligned
        // with raw_array.
        ConfigApp.imageArray.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject ringtone = data.optJSONObject(i);
            // Type-2 rows, the own-ad tiles, are skipped, so ringtone ids count only the type-1
            // rows.
            if (ringtone.optInt("type") == 1) {
                ringtone_array.add(ringtone.optString(isHindi ? "nameHindi" : "name"));
                videoId_array.add(ringtone.optString("videoId"));
                raw_array.add(ringtone.optString("raw"));
                ConfigApp.imageArray.add(ringtone.optString("imageName"));
            }
        }
        PAGES = ringtone_array.size();
        totalPage = PAGES * 10;
        // Example: with 8 ringtones totalPage is 80 and half of it is 40, a multiple of 8, so pos
        // 3 gives FIRST_PAGE 42, the third ringtone of a mid-way cycle. Without the extra, pos
        // defaults to 1.
        FIRST_PAGE = totalPage / 2 + getIntent().getIntExtra("pos", 1) - 1;

        pager = findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(this, getSupportFragmentManager(), getSupportActionBar(),
                ringtone_array, videoId_array);
        pager.setAdapter(adapter);
        // The same adapter object serves the pages and hears every page change.
        pager.addOnPageChangeListener(adapter);
        // Called after setAdapter, because the pager needs its adapter before it can move to a
        // page.
        pager.setCurrentItem(FIRST_PAGE);

        findViewById(R.id.btn_set_ringtone).setOnClickListener(this);
        findViewById(R.id.btn_set_alarm).setOnClickListener(this);
        findViewById(R.id.btn_set_notification).setOnClickListener(this);
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(this);

        mAdView = findViewById(R.id.adview);
        mAdView.setAdListener(new ContentbannerAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Plays ringtone number songNumber, counted from 1, in place of the one playing.
     */
    public void playSong(int songNumber) {
        stopSong();
        // MediaPlayer.create returns null when the resource can't be prepared, for example when
        // getIdentifier found no raw resource and returned 0; the null check skips playback then.
        mediaPlayer = MediaPlayer.create(this, rawId(songNumber));
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    private int rawId(int songNumber) {
        // songNumber counts from 1, so ringtone 1 reads raw_array index 0.
        return getResources().getIdentifier(raw_array.get(songNumber - 1), "raw", getPackageName());
    }

    private void stopSong() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulled after release so that later calls from playSong or onDestroy skip the
            // released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A new setter is made on every click; pos is read when the click happens, not when the
        // page was shown.
        SetRingtoneAndWallpaper setter = new SetRingtoneAndWallpaper(this);
        String fileName = raw_array.get(pos - 1) + ".wav";
        // The dialog stays up until the setter calls back onSetDone.
        ProgressDialogClass.showProgressDialog(this, "Please wait...");
        switch (v.getId()) {
            case R.id.btn_set_ringtone:
                // The third argument selects the target by button: 0 ringtone, 1 alarm, 2
                // notification.
                setter.setRingTone(rawId(pos), fileName, 0, this);
                break;
            case R.id.btn_set_alarm:
                setter.setRingTone(rawId(pos), fileName, 1, this);
                break;
            case R.id.btn_set_notification:
                setter.setRingTone(rawId(pos), fileName, 2, this);
                break;
            case R.id.btn_set_wallpaper:
                // The wallpaper comes from the drawable named in imageArray at the same index as
                // the ringtone.
                setter.setWallpaper(getResources().getIdentifier(ConfigApp.imageArray.get(pos - 1), "drawable", getPackageName()), this);
                break;
        }
    }

    @Override
    public void onSetDone() {
        ProgressDialogClass.dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity goes, so playback does not outlive the
        // screen.
        stopSong();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Resources are bound to the context before onCreate, so the stored language has to be
        // applied here for strings and layouts to use it.
        super.attachBaseContext(ConfigApp.getLocaleContext(base));
    }
}
