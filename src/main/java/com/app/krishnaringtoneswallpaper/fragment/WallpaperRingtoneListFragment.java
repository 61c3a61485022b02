/*
 * Shows the ringtone tiles with a banner below them. The tiles come from getRingtoneData, which
 * parses assets/ringtones.json on every call. AudioActivity reads the same method, so ringtone ids
 * agree between the list and the carousel.
 */
package com.app.krishnaringtoneswallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.krishnaringtoneswallpaper.AdListener.WallpaperRingtoneListAdListener;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.RingtoneAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The launcher's first page: the ringtone tiles, two to a row, and a banner.
 */
public class WallpaperRingtoneListFragment extends Fragment {
    public static AdView mAdView;
    public static RelativeLayout adview_rel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_ringtone_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_ringtones);
        // Vertical list; the pairing into rows is left to RingtoneAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RingtoneAdapter(getRingtoneData(getActivity()), getActivity()));

        adview_rel = view.findViewById(R.id.adview_rel);
        mAdView = view.findViewById(R.id.adview);
        mAdView.setAdListener(new WallpaperRingtoneListAdListener(getActivity()));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return view;
    }

    /**
     * The ringtones (type 1) and own-ad tiles (type 2) shipped in assets/ringtones.json; ringtone
     * ids count from 1 in the order of the file.
     */
    public static JSONArray getRingtoneData(Context context) {
        try {
            InputStream in = context.getAssets().open("ringtones.json");
            // "\\A" matches only at the start of input, so next() returns the whole file as one
            // token.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            JSONArray data = new JSONArray(scanner.next());
            scanner.close();
            return data;
        } catch (Exception e) {
            // A missing asset, an empty file or bad JSON all end here, so callers get zero
            // ringtones instead of an exception.
            return new JSONArray();
        }
    }
}
