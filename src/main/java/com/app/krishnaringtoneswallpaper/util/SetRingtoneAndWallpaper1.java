/*
 * Copies a raw audio resource into .Ringtones on external storage, registers it in MediaStore and
 * sets it as the default for one kind, and sets a raw image as wallpaper on a worker thread.
 * Unlike SetRingtoneAndWallpaper, it keeps a single previous name and type in SharedPreferences
 * "RingtoneSetting" for all kinds. It compares that name with ==, and changes only the chosen
 * kind's default. The current default titles are read again at every check instead of being
 * snapshotted. Results go to SuccessActivity or a toast, the SetCallback is called on each
 * outcome, and mContext must be an Activity.
 */
package com.app.krishnaringtoneswallpaper.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.app.krishnaringtoneswallpaper.R;
import com.app.krishnaringtoneswallpaper.activity.SuccessActivity;
import com.app.krishnaringtoneswallpaper.interfaces.SetCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SetRingtoneAndWallpaper1{
    /**
     * Used for resources, the content resolver, preferences and toasts, and cast to Activity to
     * start SuccessActivity and to post to the UI thread.
     */
    Context mContext;


    public SetRingtoneAndWallpaper1(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Type 0 is ringtone, 1 alarm, 2 notification. A failed copy shows the failure toast and skips
     * registration; the callback fires on every outcome.
     */
    public void setRingTone(int resId, String ringtoneName, int Type, SetCallback callback) {
        // Free space is computed as available blocks times block size and only logged under tag
        // MB; nothing below checks it.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
        double megAvailable = sdAvailSize / 1.0485783E7;
        Log.d("MB", "" + megAvailable);

        try {
            File ParentFile = new File(Environment.getExternalStorageDirectory() + "/.Ringtones");
            // mkdir creates only the last segment; if the folder is still missing, the
            // FileOutputStream below throws into the catch.
            if (!ParentFile.exists() || !ParentFile.isDirectory()) {
                ParentFile.mkdir();
            }
            Log.d("CURRENT PATH", ParentFile.getPath());
            // Opened without append, so an existing file with this name is overwritten.
            FileOutputStream out = new FileOutputStream(new File(ParentFile.getPath(), ringtoneName));
            InputStream fIn = mContext.getResources().openRawResource(resId);
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1; a 3000-byte resource is written as
            // 1024, 1024 and 952 bytes.
            while ((read = fIn.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext.getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT).show();
            callback.onSetDone();
            return;
        }

        try {
            SharedPreferences Preferences = mContext.getSharedPreferences("RingtoneSetting", Context.MODE_PRIVATE);
            // One pair of keys serves every kind, so previousName is the last file set for any
            // kind, not for this Type.
            String previousName = Preferences.getString("RingtoneName", "");
            int previousType = Preferences.getInt("Type", -1);
            if (previousName.length() > 0) {
                // == compares String references, not contents, and each helper call queries the
                // current default again. For Type 0 the second and third groups are true through
                // Type != 1 and Type != 2, so only the first group decides. For a Type outside 0
                // to 2 every group is true and the old row is removed.
                if ((getCurrentAlarmtoneName() == previousName || getCurrentNotificationName() == previousName || Type != 0)
                        && (getCurrentRingtoneName() == previousName || getCurrentNotificationName() == previousName || Type != 1)
                        && (getCurrentAlarmtoneName() == previousName || getCurrentRingtoneName() == previousName || Type != 2)) {
                    String f = Environment.getExternalStorageDirectory() + "/.Ringtones/" + previousName;
                    Uri srcUri = MediaStore.Audio.Media.getContentUriForPath(f);
                    mContext.getContentResolver().delete(srcUri, MediaStore.MediaColumns.DATA + "=?", new String[]{f});
                }
            }

            // Two separate commits overwrite the shared pair with this call's name and type.
            Preferences.edit().putString("RingtoneName", ringtoneName).commit();
            Preferences.edit().putInt("Type", Type).commit();

            String file = Environment.getExternalStorageDirectory() + "/.Ringtones/" + ringtoneName;
            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, file);
            values.put(MediaStore.MediaColumns.TITLE, ringtoneName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.MediaColumns.SIZE, new File(file).length());
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            {
                // The chosen kind gets its flag. Another kind's flag is added when its current
                // title, read again here and compared with equals, matches ringtoneName.
                if (Type == 0) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    if (getCurrentNotificationName().equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    }
                    if (getCurrentAlarmtoneName().equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    }
                } else if (Type == 1) {
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    if (getCurrentNotificationName().equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    }
                    if (getCurrentRingtoneName().equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    }
                } else {
                    // Type 2 and any value other than 0 or 1 are flagged as notification.
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    if (getCurrentRingtoneName().equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    }
                    if (getCurrentAlarmtoneName().equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    }
                }
            }
            Uri uriFrom = MediaStore.Audio.Media.getContentUriForPath(file);

            String where = MediaStore.MediaColumns.DATA + "=?";
            // Every existing row for this path is removed before the insert, so a successful
            // insert leaves one row for the file.
            mContext.getContentResolver().delete(uriFrom, where, new String[]{file});

            Uri uriTo = mContext.getContentResolver().insert(uriFrom, values);
            // Only the chosen kind's default is repointed. A Type outside 0 to 2 inserts a row but
            // changes no default, and other kinds that used the replaced row are not updated.
            if (Type == 0)
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, uriTo);
            if (Type == 1)
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM, uriTo);
            if (Type == 2)
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION, uriTo);

            Intent intent = new Intent(mContext, SuccessActivity.class);
            // A Type outside 0 to 2 adds no "text" extra, but SuccessActivity is still started.
            switch (Type) {
                case 0:
                    intent.putExtra("text", mContext.getString(R.string.ringtone_set));
                    break;
                case 1:
                    intent.putExtra("text", mContext.getString(R.string.alarm_ringtone_set));
                    break;
                case 2:
                    intent.putExtra("text", mContext.getString(R.string.notification_ringtone_set));
                    break;
            }
            ((Activity) mContext).startActivityForResult(intent, 101);
            // Reached only when every step above succeeded; the catch below calls the callback on
            // failure.
            callback.onSetDone();
        } catch (Throwable e) {
            // Catches Throwable, so a ClassCastException from a non-Activity context also ends in
            // this toast.
            Toast.makeText(mContext.getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT).show();
            Log.d("Exception", "catch exception" + e);
            callback.onSetDone();
        }
    }

    /**
     * Returns the default ringtone's title, cut to the text between the first '(' and the first
     * ')' when '(' is not at index 0. "Tone (bell.ogg)" has '(' at 5 and ')' at 14, giving
     * "bell.ogg". Returns "<Unknown>" when no Ringtone is found. A ')' before the '(' makes
     * substring throw into setRingTone's catch.
     */
    private String getCurrentRingtoneName() {
        String currRingtoneName = "<Unknown>";
        Ringtone currRingtone = RingtoneManager.getRingtone(mContext,
                android.provider.Settings.System.DEFAULT_RINGTONE_URI);
        if (currRingtone != null) {
            currRingtoneName = currRingtone.getTitle(mContext);
            int start = currRingtoneName.indexOf("(");
            int end = currRingtoneName.indexOf(")");
            if (start > 0 && end > 0) {
                currRingtoneName = currRingtoneName.substring(++start, end);
            }
        }
        return currRingtoneName;
    }

    /**
     * Same title cutting as getCurrentRingtoneName, applied to the default notification sound.
     */
    private String getCurrentNotificationName() {
        String currRingtoneName = "<Unknown>";
        Ringtone currRingtone = RingtoneManager.getRingtone(mContext,
                android.provider.Settings.System.DEFAULT_NOTIFICATION_URI);
        if (currRingtone != null) {
            currRingtoneName = currRingtone.getTitle(mContext);
            int start = currRingtoneName.indexOf("(");
            int end = currRingtoneName.indexOf(")");
            if (start > 0 && end > 0) {
                currRingtoneName = currRingtoneName.substring(++start, end);
            }
        }
        return currRingtoneName;
    }

    /**
     * Same title cutting as getCurrentRingtoneName, applied to the default alarm sound.
     */
    private String getCurrentAlarmtoneName() {
        String currRingtoneName = "<Unknown>";
        Ringtone currRingtone = RingtoneManager.getRingtone(mContext,
                android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI);
        if (currRingtone != null) {
            currRingtoneName = currRingtone.getTitle(mContext);
            int start = currRingtoneName.indexOf("(");
            int end = currRingtoneName.indexOf(")");
            if (start > 0 && end > 0) {
                currRingtoneName = currRingtoneName.substring(++start, end);
            }
        }
        return currRingtoneName;
    }


    /**
     * Decoding and setBitmap run on a new thread, and UI work is posted to the UI thread.
     * callback.onSetDone runs on the worker thread, possibly before the posted work, so it must
     * not touch views directly.
     */
    public void setWallpaper(final int id, SetCallback callback) {
        new Thread() {
            public void run() {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(mContext);
                Bitmap image = BitmapFactory.decodeStream(mContext.getResources().openRawResource(id));
                try {
                    myWallpaperManager.setBitmap(image);
                    // Recycled right after setBitmap, so the bitmap must not be used later.
                    image.recycle();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, SuccessActivity.class);
                            intent.putExtra("text", mContext.getString(R.string.wallpaper_set));
                            ((Activity) mContext).startActivityForResult(intent, 101);
                        }
                    });


                } catch (IOException e) {
                    // After an IOException the toast is posted, and the callback below still runs.
                    e.printStackTrace();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext.getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                callback.onSetDone();
            }
        }.start();

    }


}
