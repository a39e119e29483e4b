/*
 * Subclasses the support-library FileProvider unchanged, giving it a class name of its own.
 */
package com.dradaza.wallpaper.hd.background;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
    /* Intentionally empty. */
}
