/*
 * Shows a fixed portrait screen inviting the user to mail a bhajan. Its main button opens a mailto
 * intent with the bhajan string as the subject, and its later link goes back. Screen views, opens,
 * sends and later clicks are all logged through ConfigApp. Text sizes are chosen from the "Lang"
 * value stored in the "apprater" preferences, and attachBaseContext wraps the base context with
 * ConfigApp.getLocaleContext before creation.
 */
package com.app.krishnaringtoneswallpaper.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.krishnaringtoneswallpaper.ConfigApp;
import com.app.krishnaringtoneswallpaper.R;

public class BhajanMailActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_bhajan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Logs the screen name and then an "open" event on every onCreate, including creation
        // after a configuration change.
        ConfigApp.setGAScreenName(this, "BhajanMailActivity", false);
        ConfigApp.setGAEvent(this, "Bhajan Mail", "open", "");

        Button mailNow = findViewById(R.id.button_mail_now);
        mailNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a mailto URI asks the system for an app that handles that scheme.
                // If none exists, startActivity throws ActivityNotFoundException.
                Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@mail.example"));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bhajan));
                try {
                    startActivity(email);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BhajanMailActivity.this, "No mail app found", Toast.LENGTH_SHORT).show();
                    // Returning here means the "send" event is logged only when a mail app was
                    // actually started. It does not confirm that a mail was sent.
                    return;
                }

                ConfigApp.setGAEvent(BhajanMailActivity.this, "Bhajan Mail", "send", "");
            }
        });

        TextView txtHuM = findViewById(R.id.textview_mail_your_bhajan);

        TextView txtLater = findViewById(R.id.btn_later);

        TextView txt_bhajan = findViewById(R.id.textview_bhajan);

        TextView functionalityText = findViewById(R.id.functionalityText);

        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes this activity by default, and the event is logged after
                // that call returns.
                onBackPressed();
                ConfigApp.setGAEvent(BhajanMailActivity.this, "Bhajan Mail", "Later", "");
            }
        });

        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        // Reads the language code with "en" as the default, so a missing value gets the smaller
        // sizes.
        String lang = prefs.getString("Lang", "en");

        // Only "hi" switches to the larger sizes. These are 2 sp larger for every view, for
        // example 30 becomes 32 and 14 becomes 16. Any other stored code uses the else branch.
        if (lang.equals("hi")) {
            txtHuM.setTextSize(32);
            txt_bhajan.setTextSize(32);
            txtLater.setTextSize(16);
            functionalityText.setTextSize(17);
            mailNow.setTextSize(16);
        } else {
            txtHuM.setTextSize(30);
            txt_bhajan.setTextSize(30);
            txtLater.setTextSize(14);
            functionalityText.setTextSize(15);
            mailNow.setTextSize(14);

        }
    }

    protected void attachBaseContext(Context baseContext) {
        // Calls super with the context returned by ConfigApp.getLocaleContext. Resources for this
        // activity, such as getString(R.string.bhajan), are then resolved through that context.
        super.attachBaseContext(ConfigApp.getLocaleContext(baseContext));
    }
}
