/*
 * Asks the package manager, through AndromoApplication's instance, whether installed activities
 * handle the image attach and set-wallpaper intents, so callers can choose between the set-as
 * chooser and the system wallpaper picker.
 */
package com.dradaza.wallpaper.hd.background;

import android.app.Activity;
import android.content.Intent;

/**
 * Which wallpaper setters this device's apps offer.
 */
public class ManufacturerHelper {
    private static boolean isHandled(Intent intent) {
        // Flags 0 adds no filtering beyond the intent; an empty result means nothing would open
        // it.
        return !AndromoApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** True when an installed app takes ACTION_ATTACH_DATA for images. */
    public static boolean requiresChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True when an installed app takes ACTION_SET_WALLPAPER. */
    public static boolean hasWallpaperFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void startWallpaperFallback(Activity activity) {
        // Wrapped in a chooser titled from resources, so the user picks among the wallpaper apps
        // each time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
