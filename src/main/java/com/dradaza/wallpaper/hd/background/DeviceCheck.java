/*
 * Static helpers, with no shared state, that inspect the device and the installing store and turn
 * links from the app's pages into started activities. The store and wallpaper checks reach the
 * package manager through AndromoApplication's instance, so they need its onCreate to have run.
 * The open methods let ActivityNotFoundException reach the caller, except openMarketLink, which
 * falls back to a second url and then a toast, and openAppLink, which maps every failure to false.
 */
package com.dradaza.wallpaper.hd.background;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Device and store checks, and the opening of store, browser, app and SMS links.
 */
public class DeviceCheck {
    private static final String DETAILS_PREFIX = "details?id=";
    private static final String DEVELOPER_PREFIX = "developer?id=";

    private DeviceCheck() {
    }

    public static boolean isAmazonDevice() {
        // Case-insensitive compare against the maker the device reports; any other maker gives
        // false.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The Amazon form of a Google Play link, or "" when it has none. */
    public static String toAmazonLink(String playLink) {
        // Example: details?id=x.y becomes android?p=x.y and developer?id=Some becomes
        // android?s=Some&showAll=1; a link in any other form gives the empty string, which callers
        // must check for.
        if (playLink.startsWith(DETAILS_PREFIX)) {
            return "android?p=" + playLink.substring(DETAILS_PREFIX.length());
        }
        if (playLink.startsWith(DEVELOPER_PREFIX)) {
            return "android?s=" + playLink.substring(DEVELOPER_PREFIX.length()) + "&showAll=1";
        }
        return "";
    }

    private static String getInstaller(Context context) {
        // May be null when the package manager has no installer recorded for this package.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /** True when the app was installed by a store other than Google Play and Amazon. */
    public static boolean usesAlternateStore() {
        String installer = getInstaller(AndromoApplication.getInstance());
        // A null installer counts as no alternate store, so an unknown install source gives false.
        return installer != null && !"com.android.vending".equals(installer) && !"com.amazon.venezia".equals(installer);
    }

    /** The market:// link when the installing store takes it, else "". */
    public static String getAlternateStoreLink(Context context, String playLink) {
        String link = "market://" + playLink;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(getInstaller(context));
        return intent.resolveActivity(context.getPackageManager()) != null ? link : "";
    }

    /** Views the link, else the backup url; toasts when neither opens. */
    public static void openMarketLink(Context context, String link, String backupUrl) {
        try {
            // A plain ACTION_VIEW intent, so whichever app claims the link's scheme opens it.
            openInBrowser(context, link);
        } catch (ActivityNotFoundException e) {
            try {
                openInBrowser(context, backupUrl);
            } catch (ActivityNotFoundException e2) {
                // Reached only when neither link resolves an activity; other exceptions still
                // reach the caller.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens andromo://<Name>: a screen of this app is started, any other class named so runs its
     * runIntent(Context). False when there is no such class.
     */
    public static boolean openAppLink(Context context, Uri uri) {
        try {
            Class<?> target = Class.forName(DeviceCheck.class.getPackage().getName() + "." + uri.getHost());
            if (Activity.class.isAssignableFrom(target)) {
                context.startActivity(new Intent(context, target));
            } else {
                // Other targets need a public no-argument constructor and a public
                // runIntent(Context); exceptions thrown inside runIntent arrive wrapped by invoke
                // and are caught below too.
                target.getMethod("runIntent", Context.class).invoke(target.newInstance(), context);
            }
            return true;
        } catch (Exception e) {
            // Every failure, a missing class, a missing method or a throwing target, becomes false
            // instead of an exception.
            return false;
        }
    }

    /** A SENDTO intent for an sms: or smsto: uri, with its body query as the message. */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // Example: for sms:5551234?body=Hello%20there the encoded part is
        // 5551234?body=Hello%20there; the text after ? is reparsed as a query, so
        // getQueryParameter returns the decoded Hello there.
        String part = uri.getEncodedSchemeSpecificPart();
        int query = part.indexOf('?');
        // Without a ? the intent carries only the recipient uri and no body extra.
        if (query >= 0) {
            String body = Uri.parse("?" + part.substring(query + 1)).getQueryParameter("body");
            if (body != null) {
                intent.putExtra("sms_body", body);
            }
        }
        return intent;
    }

    /** True when this device cannot have its wallpaper set. */
    public static boolean isWallpaperUnsupported() {
        // isWallpaperSupported needs API 23 and isSetWallpaperAllowed API 24, so older devices are
        // reported as supporting wallpaper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        // Unsupported when the device has no wallpaper at all or, from API 24 on, when setting it
        // is not allowed.
        return !manager.isWallpaperSupported() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }
}
