/*
 * Launches MainActivity under Robolectric and runs pending main-thread work so the Remote Config
 * fetch completes and the bhajan list fills. It then prints the action bar title and every shown,
 * non-empty TextView under the pager, visiting children depth-first.
 */
package com.app.krishnaringtoneswallpaper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.krishnaringtoneswallpaper.activity.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher under Robolectric, with Remote Config reading the sample server data,
 * and prints what the screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // A server file given on the command line with -D wins; otherwise the sample data is used.
        if (System.getProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY) == null)
            System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, "stubs/remote_config.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        print(activity.findViewById(R.id.main_pager));
    }

    private static void print(View view) {
        // isShown is false for views that are hidden themselves or have a hidden ancestor, so
        // off-screen pages are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
