/*
 * Lists the bhajans of one Remote Config tab and opens the tapped one in BhajanLyricsActivity. The
 * tab id comes in through the fragment arguments set by newInstance. The list is filled only when
 * the Remote Config fetch completes, and it is filled whether or not the fetch succeeded. A tap
 * reuses the list position as the index into bhajanTabArr, so the list and the array have to stay
 * built from the same data.
 */
package com.app.krishnaringtoneswallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.krishnaringtoneswallpaper.AdListener.VideoAndLyricsAdListener;
import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.activity.BhajanLyricsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The bhajans of one tab, from Remote Config; a tap opens the bhajan's lyrics and video.
 */
public class VideoAndLyricsFragment extends Fragment {
    /**
     * Static, so the last created instance's banner and its container are the ones other code sees
     * through these fields.
     */
    public static AdView mAdView;
    public static RelativeLayout adview_rel;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private ListView listView;
    /**
     * Starts empty, so until data arrives the list is empty and openBhajan's lookup throws and is
     * swallowed.
     */
    JSONArray bhajanTabArr = new JSONArray();
    int tabId;

    public static VideoAndLyricsFragment newInstance(int tabId) {
        VideoAndLyricsFragment fragment = new VideoAndLyricsFragment();
        Bundle b = new Bundle();
        b.putInt("tabId", tabId);
        // Kept in the arguments because the fragment manager keeps them when it re-creates the
        // fragment.
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_and_lyrics, container, false);
        tabId = getArguments().getInt("tabId");
        listView = view.findViewById(R.id.list_bhajans);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openBhajan(position);
            }
        });

        adview_rel = view.findViewById(R.id.adview_rel);
        mAdView = view.findViewById(R.id.adview);
        mAdView.setAdListener(new VideoAndLyricsAdListener(getActivity()));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 3600 is the cache expiry in seconds. Because the listener is tied to the activity, it is
        // dropped when that activity stops.
        mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Values are activated only when the fetch succeeded; otherwise whatever was
                // active before is shown.
                if (task.isSuccessful())
                    mFirebaseRemoteConfig.activateFetched();
                // The fragment may be detached by the time the fetch completes; without this guard
                // getActivity would be null when the adapter is built.
                if (isAdded())
                    showTabData();
            }
        });
        return view;
    }

    /**
     * Reads the tab as BhajanLyricsActivity.getTabData does: tab 2 falls back to "video_data".
     */
    void showTabData() {
        try {
            // Example: tab 3 reads "video_data_3". getString gives an empty string for a missing
            // key.
            String tabData = mFirebaseRemoteConfig.getString("video_data_" + tabId);
            if (tabId == 2 && tabData.equals("")) {
                tabData = mFirebaseRemoteConfig.getString("video_data");
            }
            // A missing key or unparsable JSON throws here and is swallowed, leaving the previous
            // array (empty at first), so the list shows nothing rather than failing.
            bhajanTabArr = new JSONObject(tabData).getJSONArray("data");
        } catch (Exception e) {
        }
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < bhajanTabArr.length(); i++) {
            // optString yields an empty row for an entry without a videoName, which keeps
            // positions aligned with array indexes.
            names.add(bhajanTabArr.optJSONObject(i).optString("videoName"));
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    void openBhajan(int position) {
        try {
            // Any missing id, videoId or videoName field throws and is swallowed, so no screen
            // opens for that row.
            JSONObject bhajan = bhajanTabArr.getJSONObject(position);
            Intent intent = new Intent(getActivity(), BhajanLyricsActivity.class);
            intent.putExtra("bhajanId", bhajan.getString("id"));
            intent.putExtra("videoId", bhajan.getString("videoId"));
            intent.putExtra("videoName", bhajan.getString("videoName"));
            // The position and tab are passed so the lyrics screen can step to neighbouring
            // bhajans of the same tab.
            intent.putExtra("lastPos", position);
            intent.putExtra("tabId", tabId);
            startActivity(intent);
            ConfigApp.setGAEvent(getActivity(), "Video And Lyrics", "Open Bhajan", bhajan.getString("videoName"));
        } catch (Exception e) {
        }
    }
}
