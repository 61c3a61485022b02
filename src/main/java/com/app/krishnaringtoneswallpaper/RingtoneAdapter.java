/*
 * RecyclerView adapter that lays out a JSON array of items two per row and routes each tile tap
 * either to a store page or to AudioActivity. onBindViewHolder tags each tile with its array
 * index, and the shared tile listener reads the tag back to fetch the item. Opening audio goes
 * through OpenAudioActivity, which uses the static ConfigApp.showad counter to decide whether the
 * interstitial preloaded in the constructor is shown first. The ad's close callback then opens the
 * pending item and loads a fresh ad.
 */
package com.app.krishnaringtoneswallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.krishnaringtoneswallpaper.activity.AudioActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.MyViewHolder> {

    private JSONArray picList;
    /**
     * Holds the item id across an interstitial so the close callback can open it.
     */
    int selectedPos;
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = Integer.parseInt(v.getTag() + "");
        }
    };
    private Context mContext;

    public RingtoneAdapter(JSONArray ringtoneList, Context context) {
        this.picList = ringtoneList;
        mContext = context;
        loadInterstitial(mContext);
    }

    private View.OnClickListener mOnTileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag is the item's index in picList, set in onBindViewHolder.
                int position = Integer.parseInt(v.getTag() + "");
                JSONObject tempData = picList.getJSONObject(position);
                // type 2 tiles are own ads that open the store page
                if(tempData.getInt("type")==2) {
                    // adId names the package whose market page opens, with a fixed, already
                    // percent-encoded referrer; the same adId is logged as the click action.
                    String url = "market://details?id=" + tempData.getString("adId")+"&referrer=utm_source%3Dcom.app.krishnaringtoneswallpaper%26utm_medium%3Dtiles%26utm_campaign%3Dhome_ad";
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                    ConfigApp.setGAEvent(mContext,"Click Own Ad",tempData.getString("adId"),"");
                }else {
                    // AudioActivity receives the item's id field as "pos", not its index. A
                    // non-numeric id throws, and the catch ignores the tap.
                    OpenAudioActivity(Integer.parseInt(tempData.getString("id")),mContext);
                }
            } catch (Exception e) {
            }

        }
    };
    /**
     * Set in every holder's constructor from the LangPos preference, where 1 selects Hindi names.
     * Because it is an adapter field, the last holder created decides it for all rows.
     */
    boolean isHindi;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name1, name2;
        public ImageView imageview_background1, imageview_background2, imageView_shadow1, imageView_shadow2;
        RelativeLayout rel_background1, rel_background2;
        public ImageView playImage, playImage2;

        public MyViewHolder(View view) {
            super(view);
            if(mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE).getInt("LangPos",0)==1)
                isHindi=true;
            else
                isHindi=false;
            name1 = view.findViewById(R.id.name);
            name2 = view.findViewById(R.id.name2);
            imageview_background1 = view.findViewById(R.id.imageView_image1);
            imageview_background2 = view.findViewById(R.id.imageView_image2);
            imageView_shadow1 = view.findViewById(R.id.imageView_shadow1);
            imageView_shadow2 = view.findViewById(R.id.imageView_shadow2);

            playImage = view.findViewById(R.id.imageView_play1);
            playImage2 = view.findViewById(R.id.imageView_play2);
            rel_background1 = view.findViewById(R.id.rel_background1);
            rel_background2 = view.findViewById(R.id.rel_background2);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // each row shows two items
            int first=position*2;
            JSONObject tempData = picList.getJSONObject(first);
            JSONObject tempData2 = picList.getJSONObject(first+1);

            // getIdentifier returns 0 when no drawable with that name exists in the package.
            final int resID = mContext.getResources().getIdentifier("drawable/" + tempData.getString("imageName"), null, mContext.getPackageName());
            Glide.with(mContext).load(resID).into(holder.imageview_background1);

            final int resID2 = mContext.getResources().getIdentifier("drawable/" + tempData2.getString("imageName"), null, mContext.getPackageName());
            Glide.with(mContext).load(resID2).into(holder.imageview_background2);

            holder.rel_background1.setTag(first);
            holder.rel_background2.setTag(first+1);

            holder.rel_background1.setOnClickListener(mOnTileClickListener);
            holder.rel_background2.setOnClickListener(mOnTileClickListener);

            // Only type 1 items show a name, shadow and play icon. Every other type clears the
            // name and hides both, which also resets recycled views.
            if (tempData.getInt("type") == 1) {
                holder.imageView_shadow1.setVisibility(View.VISIBLE);

                if(!isHindi)
                    holder.name1.setText(tempData.getString("name"));
                else
                holder.name1.setText(tempData.getString("nameHindi"));

                holder.playImage.setVisibility(View.VISIBLE);

            } else {
                holder.name1.setText("");
                holder.playImage.setVisibility(View.INVISIBLE);
                holder.imageView_shadow1.setVisibility(View.GONE);
            }

            if (tempData2.getInt("type") == 1) {
                holder.imageView_shadow2.setVisibility(View.VISIBLE);

                if(!isHindi)
                    holder.name2.setText(tempData2.getString("name"));
                else
                    holder.name2.setText(tempData2.getString("nameHindi"));

                holder.playImage2.setVisibility(View.VISIBLE);

            } else {
                holder.name2.setText("");
                holder.playImage2.setVisibility(View.INVISIBLE);
                holder.imageView_shadow2.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // Integer division drops a trailing item; for example, seven items give three rows and the
        // seventh is never shown.
        return picList.length() / 2;
    }

    InterstitialAd interstitialAd;
    public void OpenAudioActivity(int pos,Context mContext) {
        selectedPos = pos;
        // showad starts at 0, so the first tap shows the ad if it has loaded. After an ad, showad
        // is 1 and the close callback opens the item, bumping it to 2. Taps then open items at 2
        // and 3, and the tap at 4 shows the next loaded ad. If the ad has not loaded, the count
        // just keeps rising.
        if (interstitialAd!=null && interstitialAd.isLoaded() && (ConfigApp.showad >= 4 || ConfigApp.showad % 4 == 0)) {
            ConfigApp.showad = 1;
            interstitialAd.show();
        } else {
            Intent intent = new Intent(mContext, AudioActivity.class);
            intent.putExtra("pos", pos);
            mContext.startActivity(intent);
            ConfigApp.showad++;
        }
    }
    public void loadInterstitial(final Context context) {
        // Only one ad is loaded at a time; onAdClosed nulls the field before calling back in so
        // that a fresh ad is requested.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.AD_UNIT_ID_EXIT));

            ConfigApp.setGAEvent(context,"FullAd","Call","");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ConfigApp.setGAEvent(context,"FullAd","load","");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The pending item is opened before the field is cleared, while showad is
                    // still 1, so it takes the plain-open path and bumps the count to 2.
                    OpenAudioActivity(selectedPos,mContext);
                    interstitialAd = null;
                    loadInterstitial(context);
                    ConfigApp.setGAEvent(context,"FullAd","Close","");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    ConfigApp.setGAEvent(context,"FullAd","Open","");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    ConfigApp.setGAEvent(context,"FullAd","FailedToLoad","");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    ConfigApp.setGAEvent(context,"FullAd","Click","");
                }
            });
        }
    }
}
