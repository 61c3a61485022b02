/*
 * Copies a raw audio resource into a hidden .Ringtones folder on external storage, registers it in
 * MediaStore and makes it the default ringtone, alarm or notification sound, and sets a raw image
 * as wallpaper on a worker thread. setRingTone snapshots the current default titles through three
 * helpers and uses SharedPreferences "RingtoneSetting" to remember the last file for each kind. It
 * deletes that file's row when no other kind uses it, then inserts a fresh row and points the
 * defaults at it. Both public methods open SuccessActivity on success, show a toast on failure and
 * call the SetCallback either way, so mContext must be an Activity.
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

public class SetRingtoneAndWallpaper {
    /**
     * Used for resources, the content resolver, preferences and toasts, and cast to Activity to
     * start SuccessActivity and to reach the UI thread.
     */
    Context mContext;


    public SetRingtoneAndWallpaper(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Type 0 is ringtone, 1 alarm, 2 notification, as the success texts below show. A failed copy
     * shows the failure toast and skips registration. The callback fires on every outcome.
     */
    public void setRingTone(int resId, String ringtoneName, int Type, SetCallback callback) {
        // Free space is computed as available blocks times block size and only written to the log
        // under tag MB; the copy below proceeds whatever its value.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
        double megAvailable = sdAvailSize / 1.0485783E7;
        Log.d("MB", "" + megAvailable);

        try {
            File ParentFile = new File(Environment.getExternalStorageDirectory() + "/.Ringtones");
            // mkdir creates only the last path segment; if the folder still does not exist, the
            // FileOutputStream below throws and the catch reports failure.
            if (!ParentFile.exists() || !ParentFile.isDirectory()) {
                ParentFile.mkdir();
            }
            Log.d("CURRENT PATH", ParentFile.getPath());
            // Opened without append, so an existing file with the same name is overwritten.
            FileOutputStream out = new FileOutputStream(new File(ParentFile.getPath(), ringtoneName));
            InputStream fIn = mContext.getResources().openRawResource(resId);
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte
            // resource is written as 1024, 1024 and 452 bytes.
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
            // Names are read once here, before the insert changes any defaults; the row check and
            // the flag checks below use these snapshots.
            String currentRingtone = getCurrentRingtoneName();
            String currentNotification = getCurrentNotificationName();
            String currentAlarm = getCurrentAlarmtoneName();

            SharedPreferences Preferences = mContext.getSharedPreferences("RingtoneSetting", Context.MODE_PRIVATE);

            // Keys are the type number as text, "0", "1" or "2", so each kind remembers its own
            // last file; an empty value means none is recorded yet.
            String previousName = Preferences.getString("" + Type, "");
            if (previousName.length() > 0) {
                // Example: Type 0, previousName "a.mp3" and current alarm title "a.mp3" make the
                // first group true, so the negation is false and the row stays. For a Type outside
                // 0 to 2 every group is false, and the old row is always removed.
                if (!(((currentAlarm.equals(previousName) || currentNotification.equals(previousName)) && Type == 0) || ((currentRingtone.equals(previousName) || currentNotification.equals(previousName)) && Type == 1) || ((currentAlarm.equals(previousName) || currentRingtone.equals(previousName)) && Type == 2))) {
                    // Removes the MediaStore row of the file this kind used last, matched by its
                    // full path, unless another kind still uses that file.
                    String f = Environment.getExternalStorageDirectory() + "/.Ringtones/" + previousName;
                    Uri srcUri = MediaStore.Audio.Media.getContentUriForPath(f);
                    mContext.getContentResolver().delete(srcUri, MediaStore.MediaColumns.DATA + "=?", new String[]{f});
                }
            }

            // Stored before the insert, so a later failure still leaves this name recorded as the
            // kind's previous file.
            Preferences.edit().putString("" + Type, ringtoneName).commit();

            String file = Environment.getExternalStorageDirectory() + "/.Ringtones/" + ringtoneName;
            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, file);
            values.put(MediaStore.MediaColumns.TITLE, ringtoneName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // The size is read from the file that the copy above just wrote.
            values.put(MediaStore.MediaColumns.SIZE, new File(file).length());
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            {
                // The chosen kind gets its flag. Another kind's flag is added only when that
                // kind's current title already equals ringtoneName, so a file shared by several
                // kinds keeps every flag when its row is recreated.
                if (Type == 0) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    if (currentNotification.equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    }
                    if (currentAlarm.equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    }
                } else if (Type == 2) {
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    if (currentRingtone.equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    }
                    if (currentAlarm.equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    }
                } else {
                    // Type 1 and any value other than 0 or 2 are flagged as alarm.
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    if (currentNotification.equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    }
                    if (currentRingtone.equals(ringtoneName)) {
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    }
                }
            }
            Uri uriFrom = MediaStore.Audio.Media.getContentUriForPath(file);

            String where = MediaStore.MediaColumns.DATA + "=?";
            // Every existing row for this exact path is removed first, so a successful insert
            // leaves one row for the file.
            mContext.getContentResolver().delete(uriFrom, where, new String[]{file});

            Uri uriTo = mContext.getContentResolver().insert(uriFrom, values);
            // Besides the chosen kind, each kind whose current title matches ringtoneName is
            // repointed to the new row, because the row for this path was just replaced.
            if (currentRingtone.equals(ringtoneName) || Type == 0)
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, uriTo);
            if (currentNotification.equals(ringtoneName) || Type == 2)
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION, uriTo);
            if (currentAlarm.equals(ringtoneName) || Type == 1)
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM, uriTo);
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
            // the failure path.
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
     * ')' when '(' is not at index 0. "Default (abc.mp3)" has '(' at 8 and ')' at 16, giving
     * "abc.mp3". Returns "<Unknown>" when no Ringtone is found. A ')' placed before the '(' makes
     * substring throw, and setRingTone's catch turns that into the failure toast.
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
     * Decoding and setBitmap run on a new thread, and the SuccessActivity start or failure toast
     * is posted to the UI thread. callback.onSetDone runs on the worker thread after that post and
     * may run before it, so the callback must not touch views directly.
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
