/*
 * Feeds the ringtone carousel: it creates a MyFragment for each pager position and also listens to
 * the same ViewPager to animate page sizes and start playback. Positions run up to ten times
 * AudioActivity.PAGES and wrap modulo PAGES, so the ringtone list repeats. During a scroll, the
 * current, next and previous pages are found through the tags FragmentPagerAdapter gives its
 * fragments and are rescaled between 0.6 and 1. When a page settles, the bar title,
 * AudioActivity's shared position fields and playSong are updated.
 */
package com.app.krishnaringtoneswallpaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.activity.AudioActivity;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter implements
        ViewPager.OnPageChangeListener {


    Boolean flag = false;
    ArrayList<String> ringtone_array;
    ArrayList<String> videoId_array;
    private FragmentManager fm;
    private float scale;
    private MyLinearLayout cur = null;
    private MyLinearLayout next = null;
    private MyLinearLayout prev = null;
    private AudioActivity context;
    ActionBar bar;

    public MyPagerAdapter(AudioActivity context, FragmentManager fm, ActionBar bar, ArrayList<String> ringtone_array, ArrayList<String> videoId_array) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.bar = bar;
        this.ringtone_array = ringtone_array;
        this.videoId_array = videoId_array;
    }

    @Override
    public Fragment getItem(int position) {

        // make the first pager bigger than others
        if (position == AudioActivity.FIRST_PAGE) {
            scale = 1;
        } else {
            scale = 0.6F;
        }

        // Wraps the index into the ringtone list; for example, with PAGES of 5, position 12 shows
        // entry 2.
        position = position % AudioActivity.PAGES;

        String text = ringtone_array.get(position);
        String videoId = videoId_array.get(position);

        return MyFragment.newInstance(context, position, scale, videoId, text);
    }

    @Override
    public int getCount() {
        // Ten copies of the list make the ringtones repeat across many pages, and getItem wraps
        // each position back into the list.
        return AudioActivity.PAGES * 10;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Interpolates sizes linearly with the offset: at offset 0.5 the current page is 1 -
        // 0.4*0.5 = 0.8 and the next is 0.6 + 0.2 = 0.8, so the two meet halfway.
        if (position < (AudioActivity.totalPage - 1)  && positionOffset >= 0 && positionOffset <= 1) {
            // scaling the pages in animation
            cur = getRootView(position);
            next = getRootView(position + 1);

            if (cur != null)
                cur.setScaleBoth(1- (1 - 0.6F) * positionOffset);
            if (next != null)
                next.setScaleBoth(0.6F + (1 - 0.6F) * positionOffset);

            prev = getRootView(position - 1);
            if (prev != null) {
                prev.setScaleBoth(0.6F + (1 - 0.6F) * positionOffset);
            }
        }
    }

	@Override
	public void onPageSelected(int position) {

        // pos is 1-based: at the middle position it stays 1, and elsewhere it is position % PAGES
        // + 1. For example, position 7 with PAGES of 5 gives 3, which selects ringtone_array index
        // 2 and is passed to playSong.
        int pos = 1;
        int mid = AudioActivity.totalPage / 2;
        AudioActivity.currentPos = position;
        Log.v("Position", ""+position);
        if (position != mid) {
            if (position == mid) {
                pos = (mid - position) % AudioActivity.PAGES;
                pos = AudioActivity.PAGES - pos;
            } else {
                pos = ((position % AudioActivity.PAGES) + 1);
            }
        }
        String text = ringtone_array.get(pos - 1);
        bar.setTitle(text);
        AudioActivity.pos = pos;
        context.playSong(pos);
	}

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null when no fragment with that tag has been added yet, or while it has no view
     * (detached).
     */
    private MyLinearLayout getRootView(int position) {
        String tag = getFragmentTag(position);
        if (tag == null) return null;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null || fragment.getView() == null) return null;
        return fragment.getView().findViewById(R.id.root);
    }



    /**
     * Matches FragmentPagerAdapter's tag format "android:switcher:<pager id>:<item id>", where the
     * item id defaults to the position, so fragments the adapter added can be found again.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + context.pager.getId() + ":"
                + position;
    }
}
