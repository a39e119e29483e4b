/*
 * Returns the user id the system assigned to this app's package, read from its ApplicationInfo.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;

/**
 * The app's numeric id on this device.
 */
public class AppIdProvider {
    public static int getAppId(Context context) {
        return context.getApplicationInfo().uid;
    }
}
