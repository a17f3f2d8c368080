/*
 * Reports whether the device has an active network that is connected or still connecting.
 */
package com.zalbevia.cricky.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetInfo {
        public static boolean isOnline (Context ctx) {
                ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, and that
                // case counts as offline.
                if (ni != null)
                        return ni.isConnectedOrConnecting();
                return false;
        }
}
