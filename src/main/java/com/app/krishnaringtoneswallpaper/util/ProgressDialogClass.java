/*
 * Shows and dismisses one shared indeterminate progress dialog, drawn with custom_progress_dialog
 * and kept in a static field, so callers pair each showProgressDialog with dismissProgressDialog.
 */
package com.app.krishnaringtoneswallpaper.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;

import com.app.krishnaringtoneswallpaper.R;

public class ProgressDialogClass {
    /**
     * Holds only the latest dialog, so a second show before a dismiss leaves the earlier dialog
     * unreachable here.
     */
    static ProgressDialog pd;


    public static void showProgressDialog(Context context, String message) {
        if (context != null) {
            pd = new ProgressDialog(context);
            pd.setIndeterminateDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.custom_progress_dialog, null));
            // The back key cancels the dialog; touches outside it do not.
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(message);
            pd.show();
        }
    }

    public static void dismissProgressDialog() {
        // Any exception thrown by dismiss is swallowed.
        try {
            if (pd != null) {
                pd.dismiss();
            }
        } catch (Exception ignored) {

        }
    }

}
