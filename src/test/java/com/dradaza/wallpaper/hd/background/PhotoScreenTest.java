/*
 * Runs once for each gallery given by GalleryTest.galleries(), opening that gallery's "_Content"
 * photo screen at index 2. Each parameter pair is the gallery's screen class name and the asset
 * subfolder holding its photos, so index 2 resolves to name/folder/photo3.jpg. The tests check the
 * pager position and the long-press menu. Share must hand out a content uri under the app's
 * provider whose bytes equal the asset. Set as wallpaper must copy the asset under Pictures and
 * then start an attach intent.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.SingletonReset;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The three galleries' photo screens, each through its own screen class. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoScreenTest {
    /**
     * The name pattern labels each run with its first parameter, the gallery's screen name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return GalleryTest.galleries();
    }

    private final String name;
    private final String folder;

    public PhotoScreenTest(String name, String folder) {
        this.name = name;
        this.folder = folder;
    }

    @After
    public void reset() throws Exception {
        SingletonReset.reset();
    }

    private Activity open(Application app) throws Exception {
        // The screen class is found by name: a gallery named X opens X_Content in this package,
        // and a missing class fails the test with ClassNotFoundException.
        Class<? extends Activity> screen = Class.forName(getClass().getPackage().getName() + "." + name + "_Content").asSubclass(Activity.class);
        // index_position 2 selects the third photo, counting from zero, which is why shownPhoto
        // reads photo3.jpg.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("index_position", 2)).setup().visible().get();
    }

    private byte[] shownPhoto(Application app) throws Exception {
        // The expected bytes come straight from the app's assets, so every comparison is made
        // against the original file.
        return GalleryTest.bytes(app.getAssets().open(name + "/" + folder + "/photo3.jpg"));
    }

    @Test
    public void opensAtTheTappedPhotoAndSharesACopyOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity photos = open(app);
        PhotoViewPager pager = (PhotoViewPager) photos.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Long-press on the photo offers Set as wallpaper and Share.
        ContextMenuBuilder menu = new ContextMenuBuilder(photos);
        photos.findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(2, menu.size());
        // Group ids 1 and 3 identify the two entries, and the test also fixes their order.
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());

        photos.onOptionsItemSelected(shadowOf(photos).getOptionsMenu().findItem(R.id.share));
        // The started intent carries the send intent in its EXTRA_INTENT, as a chooser does, so
        // the send intent is unwrapped from there.
        Intent send = shadowOf(photos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dradaza.wallpaper.hd.background.provider", stream.getAuthority());
        // Reading the uri through the content resolver must give exactly the asset's bytes, so the
        // shared item is a byte-for-byte copy.
        assertArrayEquals(shownPhoto(app), GalleryTest.bytes(app.getContentResolver().openInputStream(stream)));

        // With no folder to copy into, Share starts nothing (and the screen stays up).
        File files = photos.getFilesDir();
        // Empties the files directory so it can then be replaced by a plain file of the same name,
        // leaving Share nowhere to copy into.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        // delete() succeeds on a directory only once it is empty, which is why the copies are
        // removed first.
        assertTrue(files.delete() && files.createNewFile());
        photos.onOptionsItemSelected(shadowOf(photos).getOptionsMenu().findItem(R.id.share));
        // No started activity shows that the failed copy stopped Share before any intent went out.
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesTheShownPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LegacyMediaStore.install();
        shadowOf(app).grantPermissions(GalleryTest.WRITE);
        Activity photos = open(app);
        photos.onOptionsItemSelected(shadowOf(photos).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // The copy's fixed location is Pictures/HD Wallpaper/wallpaper.jpg under public external
        // storage.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HD Wallpaper/wallpaper.jpg");
        assertArrayEquals(shownPhoto(app), Files.readAllBytes(copy.toPath()));
        // As with Share, the attach intent is unwrapped from EXTRA_INTENT of the started activity.
        Intent attach = shadowOf(photos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }
}
