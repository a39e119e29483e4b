/*
 * Clears three process-wide caches by reflection so each Robolectric test starts with fresh
 * instances bound to its own application. It must run after a test and before the next one builds
 * screens; a renamed or missing field makes it throw and fails the run.
 */
package com.bumptech.glide;

import java.lang.reflect.Field;

/**
 * Test helper: drops Glide's and the app's ImageLoader's process-wide instances, and FileProvider's
 * cached roots, which would otherwise outlive Robolectric's application (and files folder) of one
 * test into the next.
 */
public class SingletonReset {
    public static void reset() throws Exception {
        Glide.tearDown();
        // The field is private, so setAccessible is needed before nulling it; the next getInstance
        // then builds a loader on the new application.
        Field loader = Class.forName("com.dradaza.wallpaper.hd.background.ImageLoader").getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        // The map is cleared in place rather than replaced, so every lookup through the field sees
        // the empty cache.
        Field roots = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }
}
