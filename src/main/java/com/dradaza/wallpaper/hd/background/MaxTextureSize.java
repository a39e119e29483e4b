/*
 * Both bounds start at 2048 pixels and stay there until something writes measured limits; loads
 * started before that use the defaults.
 */
package com.dradaza.wallpaper.hd.background;

/**
 * The largest bitmap the display can draw; MaxTextureSizeLinearLayout reads the real limits on its
 * first hardware draw, and ImageLoader bounds decoded photos by them.
 */
public class MaxTextureSize {
    public static int width = 2048;
    public static int height = 2048;
}
