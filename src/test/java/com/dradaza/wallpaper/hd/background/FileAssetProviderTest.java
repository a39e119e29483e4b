/*
 * Robolectric tests of the content provider that serves assets under a content uri whose path is
 * the asset path: a query must report the file name and full byte size, and opening a missing
 * asset must throw FileNotFoundException whose message contains the uri.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * An asset is addressed as this prefix plus its path inside the assets folder.
     */
    private static final String BASE = "content://com.dradaza.wallpaper.hd.background.provider.FileAssetProvider/";

    @Test
    public void queryGivesNameAndSizeOfTheAsset() throws Exception {
        String asset = "Photogallery_1616322774_43474c66eb/gallery_1/photo2.jpg";
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor cursor = resolver.query(Uri.parse(BASE + asset), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The display name must be the last path segment of the asset path.
        assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        // The size is checked against the asset's real byte count read through the AssetManager,
        // so the provider must report the whole length.
        assertEquals(GalleryTest.bytes(RuntimeEnvironment.getApplication().getAssets().open(asset)).length,
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        cursor.close();
    }

    @Test
    public void missingAssetThrowsNamingTheUri() throws Exception {
        Uri missing = Uri.parse(BASE + "nothing/here.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
            // Reached only if opening the missing uri succeeds, which fails the test.
            fail();
        } catch (FileNotFoundException e) {
            // The thrown message doubles as the assertion text, so a mismatch shows what was
            // actually thrown.
            assertTrue(e.getMessage(), e.getMessage().contains(missing.toString()));
        }
    }
}
