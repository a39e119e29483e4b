/*
 * Static checks and rewrites for link uris: scheme tests, a decoded form for display, a length cap
 * and phone number cleanup.
 */
package com.dradaza.wallpaper.hd.background;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Helpers for the URLs that the home page's links carry.
 */
public class UrlUtils {
    private static final int MAX_DISPLAY_LENGTH = 50;

    /** An app link, andromo://<ClassSimpleName>, opens a section of this app. */
    public static boolean isAppLink(Uri uri) {
        // The scheme compare is case-sensitive, and a uri without a scheme gives false.
        return "andromo".equals(uri.getScheme());
    }

    public static boolean isLocalUrl(Uri uri) {
        return "file".equals(uri.getScheme());
    }

    public static String toDisplayString(Uri uri) {
        // Percent escapes are decoded for display, e.g. a%20b shows as a b.
        return Uri.decode(uri.toString());
    }

    /** At most 50 characters, ending in an ellipsis when cut. */
    public static String shorten(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        // Example: a 60-character text keeps its first 49 characters plus one ellipsis, 50 in all.
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /** A tel: uri with the number's separators stripped. */
    public static Uri normalizePhoneUri(Uri uri) {
        // Example: +1 (555) 123-4567 is stripped to +15551234567 and rebuilt as a tel: uri.
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }
}
