/*
 * Builds one page of the ringtone carousel: a cover image picked by index from
 * ConfigApp.imageArray and a button that opens the matching YouTube video. newInstance packs the
 * index, initial scale, video id and name into the fragment arguments, and onCreateView reads them
 * back to wire the view, so the fragment must be created through newInstance. The page root is a
 * MyLinearLayout whose scale is set here from the arguments and later animated by the pager
 * adapter. Two helpers, one rounding a bitmap's corners and one checking for a Wi-Fi or mobile
 * connection, are not called from the view setup.
 */
package com.app.krishnaringtoneswallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.activity.AudioActivity;
import com.app.krishnaringtoneswallpaper.util.YouTubeActivity;
import com.bumptech.glide.Glide;

public class MyFragment extends Fragment {
    /**
     * Uses Fragment.instantiate with an argument bundle rather than a constructor, so the values
     * survive the system recreating the fragment.
     */
    public static Fragment newInstance(Context context, int pos,
                                       float scale, String videoId, String videoName) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putFloat("scale", scale);
        b.putString("videoId", videoId);
        b.putString("videoName", videoName);
        return Fragment.instantiate(context, MyFragment.class.getName(), b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container the fragment is not being placed in a layout, so no view is
        // built.
        if (container == null) {
            return null;
        }
        LinearLayout l = (LinearLayout)
                inflater.inflate(R.layout.mf, container, false);



        final int pos = this.getArguments().getInt("pos");
        final String videoId=this.getArguments().getString("videoId");
        final String videoName=this.getArguments().getString("videoName");
        Button btn_play_full_song=l.findViewById(R.id.btn_play_full_song);
        btn_play_full_song.setTextSize(ConfigApp.getTextSize(getActivity()));
        btn_play_full_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the shared player in AudioActivity so the ringtone preview does not play
                // over the video.
                new YouTubeActivity().openYouTube(videoId, getActivity());
                if(AudioActivity.mediaPlayer!=null)
                {
                    if(AudioActivity.mediaPlayer.isPlaying())
                    {
                        AudioActivity.mediaPlayer.pause();
                    }
                }
                ConfigApp.setGAEvent(getActivity(), "Ringtone Carousel", "play Video", videoName);
            }
        });
        ImageView content = l.findViewById(R.id.content);
        RelativeLayout rel_lay = l.findViewById(R.id.rel_lay);

        try {
            // Turns the name stored at pos into a drawable id by looking it up as
            // "drawable/<name>" in this package; getIdentifier returns 0 when no such drawable
            // exists.
            int drawableResourceId = getActivity().getResources().getIdentifier("drawable/"+ConfigApp.imageArray.get(pos),null, getActivity().getPackageName());
            Glide.with(getActivity())
                    .load(drawableResourceId)
                    .into(content);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "No enough memory. Please try again later", Toast.LENGTH_SHORT).show();
        }catch (Exception e ) {
            Toast.makeText(getActivity(), "No enough memory. Please try again later", Toast.LENGTH_SHORT).show();

        }

        MyLinearLayout root = l.findViewById(R.id.root);
        // Applies the starting size chosen by the adapter, 1 for the first page and 0.6 for the
        // others, before any scroll animation changes it.
        root.setScaleBoth(this.getArguments().getFloat("scale"));


        return l;
    }

    /**
     * Returns a copy of the bitmap with its corners rounded by the given radius in pixels, used
     * for both x and y; on failure the original bitmap is returned unchanged.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {


        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            int color = 0xff424242;

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // The opaque rounded rectangle acts as a mask: with SRC_IN, the bitmap drawn next
            // keeps only the pixels that fall inside it, so the corners stay transparent.
            canvas.drawRoundRect(rectF, pixels, pixels, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (OutOfMemoryError e) {
           e.printStackTrace();
            Toast.makeText(getActivity(), "No enough memory. Please try again later", Toast.LENGTH_SHORT).show();
        }catch (Exception e ) {
            Toast.makeText(getActivity(), "No enough memory. Please try again later", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

   /**
    * Scans every network the system reports and returns true if any Wi-Fi or mobile network is
    * connected; other network types are ignored.
    */
   public  boolean HaveNetworkConnection(Context oContext) {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }
}
