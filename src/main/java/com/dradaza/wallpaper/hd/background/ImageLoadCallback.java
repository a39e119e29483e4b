/*
 * Ties a pending image load to the view and asset id it was started for, so a result arriving
 * after the view was reused for another photo is dropped.
 */
package com.dradaza.wallpaper.hd.background;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded photo in its view, unless the view now waits for another photo (a recycled grid
 * cell has another tag).
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String id;

    public ImageLoadCallback(ImageView view, String id) {
        this.view = view;
        this.id = id;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // The caller tags the view with the id before loading; clearing the tag after showing the
        // drawable makes any later delivery for this id a no-op.
        if (id.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
