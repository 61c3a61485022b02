package com.app.krishnaringtoneswallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;

    /**
     * Returns TYPE_NOT_CONNECTED without a connection, else the connection's type plus one, so each
     * type has its own non-zero value.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return activeNetwork.getType() + 1;
        return TYPE_NOT_CONNECTED;
    }
}
