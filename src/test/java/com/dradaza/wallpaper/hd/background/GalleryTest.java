/*
 * Parameterized Robolectric tests that run the same checks on each gallery screen, found by class
 * name from the first parameter, with the second naming its asset subfolder. Each test builds and
 * shows the screen after installing LegacyMediaStore, then works on its RecyclerView grid;
 * SingletonReset after each test keeps loader, Glide and FileProvider state from leaking into the
 * next. The checks cover the grid and tap, long-press set as wallpaper and share, the storage
 * permission path and the wallpaper-changed toast.
 */
package com.dradaza.wallpaper.hd.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.SingletonReset;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The three galleries' grids, each through its own screen class. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Granting this permission lets the screen write the photo to shared storage at once.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Each row is a screen class's simple name and its asset folder; the name pattern {0} puts
        // the class in test reports.
        return Arrays.asList(new Object[][] {
                {"Photogallery_1616316051_b0a4b3f281", "gallery_0"},
                {"Photogallery_1616322774_43474c66eb", "gallery_1"},
                {"Photogallery_1616321892_67cf2907eb", "gallery_2"}});
    }

    private final String name;
    private final String folder;
    private Application app;
    private Activity gallery;
    private RecyclerView grid;

    public GalleryTest(String name, String folder) {
        this.name = name;
        this.folder = folder;
    }

    @Before
    public void open() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before the screen is built, so everything the screen sets up already sees it.
        LegacyMediaStore.install();
        // visible attaches the window so the grid lays out its cells, which the tap and long-press
        // helpers read by child index.
        gallery = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class)).setup().visible().get();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    @After
    public void reset() throws Exception {
        // Runs after every test so the next parameter's screen gets fresh singletons.
        SingletonReset.reset();
    }

    static byte[] bytes(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private byte[] asset(int index) throws Exception {
        // Example: index 1 in gallery_1 reads name/gallery_1/photo2.jpg; positions count from 0,
        // file numbers from 1.
        return bytes(app.getAssets().open(name + "/" + folder + "/photo" + (index + 1) + ".jpg"));
    }

    /** The long-press menu of the grid cell at position: its wallpaper and share items. */
    private MenuItem longPress(int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // The cell view builds the menu itself, as a real long-press would through the context
        // menu registered for it.
        grid.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Group 1 holds the wallpaper item and group 3 the share item, as the tests below use
            // them; each item's id must equal the grid position.
            if (menu.getItem(i).getGroupId() == group) {
                assertEquals(position, menu.getItem(i).getItemId());
                return menu.getItem(i);
            }
        }
        // Fails the test when the cell offers no item in the requested group.
        throw new AssertionError("no item of group " + group);
    }

    private File picture(String fileName) {
        // Saved wallpapers land in an HD Wallpaper folder under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HD Wallpaper/" + fileName);
    }

    @Test
    public void gridShowsEachPhotoAndATapOpensIt() throws Exception {
        // The photo count comes from the string array named name_photo_index_files, looked up by
        // name at run time.
        int photos = app.getResources().getStringArray(app.getResources().getIdentifier(name + "_photo_index_files", "array", app.getPackageName())).length;
        assertEquals(3, photos);
        assertEquals(photos, grid.getAdapter().getItemCount());
        // All three cells must be laid out as children, not only counted by the adapter.
        assertEquals(photos, grid.getChildCount());

        // Example: tapping position 2 must start the screen name_Content with index_position 2;
        // substring(1) drops the leading dot of the short class name.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(name + "_Content", started.getComponent().getShortClassName().substring(1));
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressSetsWallpaperUnderUniqueNamesAndShares() throws Exception {
        // With the permission already granted, the set runs at once instead of after a request.
        shadowOf(app).grantPermissions(WRITE);
        gallery.onContextItemSelected(longPress(1, 1));
        // The first set writes wallpaper.jpg with exactly the bytes of photo2.jpg.
        assertArrayEquals(asset(1), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach uri comes from the media store, whose authority is media, not from the app's
        // own provider.
        assertEquals("media", attach.getData().getAuthority());

        gallery.onContextItemSelected(longPress(2, 1));
        // A second set writes wallpaper1.jpg with the next photo instead of overwriting the first
        // file.
        assertArrayEquals(asset(2), Files.readAllBytes(picture("wallpaper1.jpg").toPath()));

        // Sharing hands out the provider's content uri of the asset itself, whose stream must
        // match the asset bytes.
        gallery.onContextItemSelected(longPress(0, 3));
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.dradaza.wallpaper.hd.background.provider.FileAssetProvider/" + name + "/" + folder + "/photo1.jpg", stream.toString());
        assertArrayEquals(asset(0), bytes(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void deniedStoragePermissionSetsNothing() throws Exception {
        gallery.onContextItemSelected(longPress(0, 1));
        // Without the permission the screen asks for it with request code 2 and writes nothing
        // yet.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Discards any activity already queued, so the null check below sees only what follows the
        // denial.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial leaves no file behind and starts nothing.
        assertFalse(picture("wallpaper.jpg").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        shadowOf(app).grantPermissions(WRITE);
        // A later grant answered under the same code carries out the pending set and writes the
        // file.
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(picture("wallpaper.jpg").exists());
    }

    @Test
    public void wallpaperChangedToastOnlyAfterItsOwnSet() throws Exception {
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // A change broadcast before any set must not show a toast.
        app.sendBroadcast(changed);
        // Idling the main looper delivers the queued broadcasts before toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // No app takes the chooser here, so the photo goes to the WallpaperManager directly.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(WRITE);
        gallery.onContextItemSelected(longPress(0, 1));
        // Two change broadcasts after one set must give exactly one toast, so one set answers to
        // one change only.
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
