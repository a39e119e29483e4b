/*
 * Static uri helpers; normalize rebuilds the uri without its fragment, keeping scheme, authority,
 * path and query.
 */
package com.dradaza.wallpaper.hd.background;

import android.net.Uri;

/**
 * Helpers for the uris handed to other apps.
 */
public class UriUtils {
    /** The uri without its fragment. */
    public static Uri normalize(Uri uri) {
        return uri.buildUpon().fragment(null).build();
    }

    /** Returns the uri as it is; the options that callers pass are not interpreted. */
    public static Uri withOptions(Uri uri, int options) {
        return uri;
    }
}
