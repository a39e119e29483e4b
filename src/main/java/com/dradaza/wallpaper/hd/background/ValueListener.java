/*
 * Single callback taking an int; the implementer decides what the value means.
 */
package com.dradaza.wallpaper.hd.background;

/**
 * Told which value (such as a grid position) was selected.
 */
public interface ValueListener {
    void onValueSelected(int value);
}
