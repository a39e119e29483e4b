/*
 * Checks under Robolectric that ImageLoader hands a photo asset to an ImageView through
 * ImageLoadCallback as an ARGB_8888 bitmap and clears the view's tag, and that the loader then
 * returns the same drawable from its cache. A second test checks that the callback leaves a view
 * alone once its tag names another photo. SingletonReset runs after each test.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.SingletonReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String PHOTO = "Photogallery_1616321892_67cf2907eb/gallery_2/photo1.jpg";

    @After
    public void reset() throws Exception {
        SingletonReset.reset();
    }

    @Test
    public void photoArrivesAsArgb8888AndIsThenCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        view.setTag(PHOTO);
        ImageLoader loader = ImageLoader.getInstance(app);
        // The first call returns null because nothing is cached yet, so the image can only arrive
        // later through the callback.
        assertNull(loader.loadImage(PHOTO, new ImageLoadCallback(view, PHOTO)));
        // Polls up to 2500 rounds, idling the main looper and sleeping 2 ms each time, because the
        // drawable reaches the view only when the main looper runs.
        for (int wait = 0; wait < 2500 && view.getDrawable() == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        BitmapDrawable photo = (BitmapDrawable) view.getDrawable();
        assertEquals(Bitmap.Config.ARGB_8888, photo.getBitmap().getConfig());
        assertNull(view.getTag());
        // With no callback, the loader must return the very same drawable object, which shows it
        // was kept in the cache.
        assertSame(photo, loader.loadImage(PHOTO, null));
    }

    @Test
    public void callbackSkipsARecycledView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The tag names a different photo, as on a view rebound to another item, so the callback
        // must neither set the drawable nor change the tag.
        view.setTag("other/photo.jpg");
        new ImageLoadCallback(view, PHOTO).onImageLoaded(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("other/photo.jpg", view.getTag());
    }
}
