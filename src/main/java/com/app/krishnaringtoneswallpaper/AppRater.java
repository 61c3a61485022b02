/*
 * Shows the rate-this-app dialog and records the outcome in the "apprater" preferences.
 * app_launched stores the caller's mode in static fields and checks the saved flag, then
 * showRateDialog wires two buttons. Rate opens the store listing and sets "dontshowagain". Later
 * dismisses the dialog and, outside top mode, finishes the calling activity. ConfigApp reads the
 * same flag to choose the rate or notrate messaging topic.
 */
package com.app.krishnaringtoneswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class AppRater {
    private static int DAYS_UNTIL_PROMPT = 100;
    private final static int LAUNCHES_UNTIL_PROMPT = 0;
    private static boolean isTop1 = false;
    private static String APP_PNAME = "";
    private static String APP_TITLE = "YOUR-APP-NAME";

    public static void app_launched(final Context mContext, boolean IsTopOne) {
        APP_PNAME = mContext.getApplicationContext().getPackageName();
        APP_TITLE = mContext.getResources().getString(R.string.app_name);
        // This is static, so the mode from the latest call also governs the later button of any
        // dialog that is still open.
        isTop1 = IsTopOne;
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // With IsTopOne true the dialog shows even after the user has rated; otherwise a stored
        // true flag suppresses it.
        if (!IsTopOne && prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        showRateDialog(mContext, prefs.edit());
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_dialog);

        Button dialogButtonrate = dialog.findViewById(R.id.dialogButtonrate);
        dialogButtonrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No store app found", Toast.LENGTH_SHORT).show();
                    return;
                }
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                dialog.dismiss();
                ConfigApp.setGAEvent(mContext, "Rate Popup", "Bhajan Mail", "");
            }
        });
        Button dialogButtonRemindmelater = dialog.findViewById(R.id.dialogButtonRemindmelater);
        dialogButtonRemindmelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.commit();
                dialog.dismiss();
                ConfigApp.setGAEvent(mContext, "Rate Popup", "Later", "");
                // Outside top mode the launch counter is reset and the context is cast to Activity
                // and finished, so callers in that mode must pass an Activity.
                if (!isTop1) {
                    editor.putLong("launch_count", 0);
                    editor.commit();
                    ((Activity) mContext).finish();
                }
            }
        });

        dialog.show();

    }
}
