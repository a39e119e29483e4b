/*
 * Caches decoded gallery photos by asset path and loads misses asynchronously through Glide, so
 * callers handle two outcomes: a drawable at once, or null followed by a callback. The single
 * instance holds the application context and is created lazily under the class lock. Decoded sizes
 * are bounded by MaxTextureSize as it stands when each load starts.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the galleries' photos from the assets through Glide, bounded by MaxTextureSize, and keeps
 * them in a memory cache; one per process.
 */
public class ImageLoader {
    /**
     * Process-wide; SingletonReset clears it by reflection between tests.
     */
    private static ImageLoader instance;

    private final Context appContext;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context appContext) {
        this.appContext = appContext;
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in kilobytes to match the capacity: a 1080x1920 ARGB_8888 bitmap of
                // 8,294,400 bytes counts 8100 against the 32768 budget of a 256 MB heap.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the cache from holding an activity alive.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached photo at once, or null after starting a load that hands the photo to the
     * callback on the main thread.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
        // A hit also marks the entry as most recently used, pushing it back from eviction.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        Glide.with(appContext)
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .asBitmap()
                .atMost()
                .into(new SimpleTarget<Bitmap>(MaxTextureSize.width, MaxTextureSize.height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), bitmap);
                        // Cached before the callback so a view that asks again right away gets the
                        // drawable from memory.
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
        // Null tells the caller to keep what the view shows and wait for the callback.
        return null;
    }
}
