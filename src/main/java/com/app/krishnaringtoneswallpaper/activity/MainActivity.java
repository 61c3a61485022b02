/*
 * Launcher with a two-page pager: the ringtone list first, then the bhajan list of tab 2. Its
 * language menu stores "Lang" and "LangPos" in the "apprater" preferences and recreates the
 * activity. The new instance's attachBaseContext then builds its resources from the stored
 * language through ConfigApp.getLocaleContext. The same preferences hold the "dontshowagain" flag
 * that decides what back does.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.app.krishnaringtoneswallpaper.AppRater;
import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.fragment.VideoAndLyricsFragment;
import com.app.krishnaringtoneswallpaper.fragment.WallpaperRingtoneListFragment;

/**
 * The launcher: ringtones on the first page, bhajans on the second; the menu sets the language,
 * mails a bhajan, rates the app and shows more apps.
 */
public class MainActivity extends AppCompatActivity {
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConfigApp.setGAScreenName(this, "MainActivity", true);
        // Called on every launch; ConfigAppTest shows the topics follow the app version and the
        // click and rating flags.
        ConfigApp.subscribeUnsubscribeFirebaseTopic(this);
        // The same file that AppRater's "dontshowagain" flag and AudioActivity's LangPos are read
        // from.
        prefs = getSharedPreferences("apprater", MODE_PRIVATE);

        ViewPager pager = findViewById(R.id.main_pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
        // page yet, so each call may build a new fragment.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The second page always lists the bhajans of tab 2, which VideoAndLyricsFragment
                // reads from Remote Config.
                return position == 0 ? new WallpaperRingtoneListFragment() : VideoAndLyricsFragment.newInstance(2);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_ringtones : R.string.tab_bhajans);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_english:
                setLanguage("en", 0);
                return true;
            case R.id.menu_hindi:
                setLanguage("hi", 1);
                return true;
            case R.id.menu_mail:
                startActivity(new Intent(this, BhajanMailActivity.class));
                return true;
            case R.id.menu_rate:
                AppRater.app_launched(this, true);
                return true;
            case R.id.menu_more_apps:
                // The store link carries "more_apps" as the medium and "menu" as the campaign.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigApp.getMorePlayStoreUrl("more_apps", "menu"))));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setLanguage(String lang, int langPos) {
        // commit writes both keys before recreate runs, so the new instance's attachBaseContext
        // reads the new "Lang".
        prefs.edit().putString("Lang", lang).putInt("LangPos", langPos).commit();
        recreate();
    }

    @Override
    public void onBackPressed() {
        // Until the user has rated, back asks for a rating; its Later button then leaves.
        if (!prefs.getBoolean("dontshowagain", false)) {
            AppRater.app_launched(this, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate; ConfigAppTest shows a stored "hi" yields Hindi strings and
        // any other value keeps English.
        super.attachBaseContext(ConfigApp.getLocaleContext(base));
    }
}
