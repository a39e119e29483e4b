package com.dradaza.wallpaper.hd.background;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1616316051_b0a4b3f281_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * A broadcast receiver to listen for the android.intent.action.WALLPAPER_CHANGED event
     * so that we can display a small positive message when the user sets a wallpaper.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Toasts only for changes this activity started, and clears the flag so each set shows
            // one message.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * An adapter that creates photo fragments and keeps weak references
     * to the instantiated fragments by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the number of items to be presented by this pager
         */
        @Override
        public final int getCount() {
            return Photogallery_1616316051_b0a4b3f281_Content.this.getResources().getStringArray(R.array.Photogallery_1616316051_b0a4b3f281_photo_files).length;
        }

        /**
         * Returns a new instance of PhotoViewerFragment for the given list position.
         */
        @Override
        public final Fragment getItem(int position) {
            final Resources resources = Photogallery_1616316051_b0a4b3f281_Content.this.getResources();
            if (resources != null) {
                final String[] photoUrls = resources.getStringArray(R.array.Photogallery_1616316051_b0a4b3f281_photo_files);
                final String[] photoTitles = resources.getStringArray(R.array.Photogallery_1616316051_b0a4b3f281_photo_titles);
                final String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1616316051_b0a4b3f281_photo_captions);
                if (photoUrls != null && photoTitles != null && photoCaptions != null) {
                    // The asset prefix must match the one in getPhotoPath. The titles and captions
                    // arrays are indexed with the same position, so they need at least as many
                    // entries as photo_files, which alone sets getCount().
                    return PhotoViewerFragment.newInstance("Photogallery_1616316051_b0a4b3f281/gallery_0/" + photoUrls[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Drop references to destroyed fragments immediately to save memory
            WeakReference<Fragment> fragmentRef = this.fragmentCache.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragmentRaw = super.instantiateItem(container, position);
            if (fragmentRaw != null) {
                // The cast holds only as long as getItem returns PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment)fragmentRaw;
                // Drop references to replaced fragments immediately to save memory
                WeakReference<Fragment> oldFragmentRef = this.fragmentCache.get(position);
                if (oldFragmentRef != null) {
                    oldFragmentRef.clear();
                }
                // Reinitialize references to the current item with the new instance
                this.fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragmentRaw;
        }

        // Weak references to the instantiated fragments, keyed by position
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
    }

    int selectedIndex = -1;

    /**
     * The main ViewPager object that shows the photos.
     */
    PhotoViewPager viewPager;

    /**
     * The pager adapter used to hydrate individual photos in the viewPager component
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * Determines if jump-to-position feature can be used on activity startup
     */
    private boolean restoreIndexEnabled = true;

    /**
     * Determines if wallpaper chooser, context menu items, etc are displayed
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    /**
     * Determines if share chooser, context menu items, etc are displayed
     */
    private boolean shareEnabled = true;
    /**
     * Determines if captions menu toggle is displayed
     */
    private boolean captionsEnabled = false;

    /**
     * Used to display success messages after the device wallpaper is set.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

    /**
     * Used to display success messages after the device wallpaper is set.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Localized tracking for the photo caption display state.
     */
    private boolean captionsVisible = captionsEnabled;

    private ImageLoader imageLoader = null;

    private int permissionRequestCode;

    /**
     * Finds a photo in raw resources, copies the photo to the picture gallery
     * location on device, and fires a broadcast to update MediaProvider
     */
    private Uri copyPhotoToPictures(int photoIndex, boolean isWallpaperPhoto) {
        // Initialize return value
        Uri photoUri = null;
        // Get photo URI
        final String photoUrl = this.getPhotoPath(photoIndex);
        if (photoUrl != "") {
            // Load photo from content resources
            photoUri = Uri.parse(photoUrl);
            if (photoUri != null) {
                String photoName = photoUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "gallery_0/sea.png" gives ".png". It
                // is appended to the chosen base name as is.
                String photoExt = photoName.substring(photoName
                        .lastIndexOf("."));
                if (isWallpaperPhoto) {
                    if (photoName != null && !"".equals(photoName)) {
                        photoExt = photoName.substring(photoName
                                .lastIndexOf("."));
                        // Wallpaper copies drop the asset name and use the fixed base "wallpaper".
                        // Only the extension is taken from the asset.
                        photoName = "wallpaper";
                    } else {
                        photoName = "wallpaper";
                        photoExt = ".jpg";
                    }
                } else {
                    if (photoName == null || "".equals(photoName)) {
                        photoName = "image";
                        photoExt = ".jpg";
                    }
                }

                // Create sharing photoFile
                final File sharingDir;
                // getExternalStoragePublicDirectory exists from API 8 on. Older builds put the
                // path together by hand, and both branches end in the "HD Wallpaper" folder under
                // Pictures.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    sharingDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            java.io.File.separator + "HD Wallpaper");
                } else {
                    sharingDir = new File(
                            Environment.getExternalStorageDirectory() + java.io.File.separator + "Pictures"
                                    + java.io.File.separator + "HD Wallpaper");
                }


                if (!sharingDir.exists()) {
                    // If the folder cannot be created, the FileOutputStream in copyAssetToFile
                    // throws. That IOException is caught below.
                    sharingDir.mkdirs();
                }

                final String sharingPath = sharingDir.getAbsolutePath();
                String photoFilePath = null;
                if (sharingPath != null) {
                    photoFilePath = buildUniqueFileUri(sharingPath, photoName, photoExt);
                }
                final Uri copiedUri;
                File photoFile = null;
                if (photoFilePath != null) {
                    copiedUri = Uri.parse(photoFilePath);
                    if (copiedUri != null) {
                        photoFile = new File(copiedUri.getPath());
                    }
                } else {
                    copiedUri = null;
                }
                if (photoFile != null) {
                    try {
                        // Copy asset content to location on device
                        copyAssetToFile(getResources().getAssets().openFd(photoUrl), photoFile);
                        // The scan broadcast is asynchronous, so the MediaStore lookup in
                        // getMediaUriForFile can run before the scan has finished. That method
                        // inserts the row itself when it finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No copy, so nothing to hand on
                        return null;
                    }
                }
                return copiedUri;
            }
        }
        // Fail quietly
        return null;
    }

    // === [[ STATIC METHODS ]] ================================================

    /**
     * Returns a content URI for the given file, if it is found in MediaStore,
     * or inserts the file into MediaStore if it exists
     */
    private static Uri getMediaUriForFile(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        // Looks the copy up by its absolute path in the DATA column. A hit becomes
        // EXTERNAL_CONTENT_URI with the row id appended, e.g. id 42 gives ".../images/media/42".
        final Cursor mediaFilesCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { filePath }, null);
        if (mediaFilesCursor != null && mediaFilesCursor.moveToFirst()) {
            final int photoId = mediaFilesCursor
                    .getInt(mediaFilesCursor
                            .getColumnIndex(MediaStore.MediaColumns._ID));
            mediaFilesCursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(photoId));
        } else {
            if (mediaFilesCursor != null) {
                mediaFilesCursor.close();
            }
            // On a miss, a row is inserted only for a file that is really on disk. Null tells the
            // caller there is nothing to hand to the chooser.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA,
                        filePath);
                return context
                        .getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                        );
            } else {
                return null;
            }
        }
    }

    /**
     * Returns a file URI in the given directory whose name does not exist yet,
     * appending a counter to the name when needed
     */
    private static String buildUniqueFileUri(String directory, String name, String extension) {
        String testName = name + extension;
        File newPhoto = new File(directory, testName);
        // Each taken name gets a counter put before the extension, so "wallpaper" with ".jpg"
        // tries wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on. Existing files are
        // never overwritten.
        for (int i = 1; newPhoto.exists(); i++) {
            testName = name + i + extension;
            newPhoto = new File(directory, testName);
        }
        return "file://" + directory + java.io.File.separator + testName;
    }

    /**
     * Copies the content of an asset to the given file
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void checkPermissionAndSetWallpaper() {
        // This value, the literal 2 in the else branch and the check in onRequestPermissionsResult
        // must stay equal, or a granted permission will not lead back to setAsWallpaper.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(
                                            Photogallery_1616316051_b0a4b3f281_Content.this,
                                            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2); // REQUEST CODE - SET AS WALLPAPER
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * The same listener is handed to the dialog twice. The listener built in
     * checkPermissionAndSetWallpaper acts only on BUTTON_POSITIVE, so any other button just closes
     * the dialog.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Copies the asset into private app storage under a name made of the current time in
     * milliseconds plus the asset's extension, e.g. "12345.jpg". The file is then shared through
     * FileProviderWrapper with the authority packageName + ".provider". Files made here are not
     * removed by this class.
     */
    private Intent buildShareIntent(int photoIndex) {

        if (shareEnabled) {
            // Instantiate an intent to share photos
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Get photo URI
            final String photoUrl = getPhotoPath(photoIndex);
            if (photoUrl != "") {
                // Load photo from content resources

                String photoName = photoUrl.substring(photoUrl.lastIndexOf("."));
                photoName = System.currentTimeMillis() + photoName;

                File photoFile = new File(getFilesDir(), photoName);
                InputStream is = null;
                FileOutputStream os = null;
                try {


                    is = getAssets().open(photoUrl);
                    byte[] buffer = new byte[1024];
                    int length;

                    os = new FileOutputStream(photoFile);
                    // Stops on the first read that returns 0 or less. Any exception in the copy or
                    // the URI lookup makes the method return null.
                    while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    os.close();
                    is.close();

                    final Uri shareFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName()
                            + ".provider", photoFile);

                    // Add the photo to the intent, making sure to grant read
                    // permission since we are sharing a file from our private
                    // storage
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);

                    return shareIntent;
                } catch (Exception e) {
                    // Fail quietly
                    return null;
                } finally {
                    // A failed copy leaves no stream open
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int photoIndex) {
        if (shareEnabled) {
            final Intent shareIntent = buildShareIntent(photoIndex);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     *
     * @param index Zero-base index of the photo within the gallery array resource
     * @return Content path to the photo
     */
    private String getPhotoPath(int index) {
        final String[] photoUrls = this.getResources().getStringArray(R.array.Photogallery_1616316051_b0a4b3f281_photo_files);
        // An index outside the array gives "". Otherwise the asset path is the gallery prefix plus
        // the file entry, e.g. "sea.jpg" gives
        // "Photogallery_1616316051_b0a4b3f281/gallery_0/sea.jpg".
        if (index >= 0 && index < photoUrls.length) {
            if (photoUrls[index] != "") {
                return "Photogallery_1616316051_b0a4b3f281/gallery_0/" + photoUrls[index];
            }
        }
        return "";
    }

    private void setAsWallpaper(int photoIndex ){
        if (wallpaperEnabled) {
            // The stream is written directly only below Gingerbread and when
            // ManufacturerHelper.requiresChooser() is false. Every other device goes through the
            // ACTION_ATTACH_DATA chooser.
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD &&
                    !ManufacturerHelper.requiresChooser()) {
                // Set the wallpaper directly
                final String photoUrl = getPhotoPath(photoIndex);
                if (photoUrl != "") {
                    try {
                        // The flag is raised before setStream so that the WALLPAPER_CHANGED
                        // broadcast this causes shows the success toast. It is lowered again on
                        // failure so a later unrelated change shows no toast.
                        wallpaperSetPending = true;
                        final InputStream stream = getResources()
                        .getAssets().open(photoUrl);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(
                                this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                attachPhotoToWallpaperChooser(photoIndex);
            }
        }
    }

    private void attachPhotoToWallpaperChooser(int photoIndex) {
        if (wallpaperEnabled) {
            final String photoUrl = getPhotoPath(photoIndex);
            if (photoUrl != "") {
                // Copy the photo to the device pictures and pass it to the chooser
                final Uri wallpaperUri = copyPhotoToPictures(photoIndex, wallpaperEnabled);
                if (wallpaperUri == null) {
                    Toast.makeText(
                            this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // ACTION_ATTACH_DATA is given the MediaStore content URI rather than the file URI
                // of the copy.
                final Uri wallpaperMediaUri = getMediaUriForFile(this,
                        new File(wallpaperUri.getPath()));
                if (wallpaperMediaUri != null) {
                    final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(wallpaperMediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent intent = Intent.createChooser(attachIntent,
                            getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // In the event the wallpaper chooser is not
                        // available, default to the internal strategy
                        if (ManufacturerHelper.hasWallpaperFallback()) {
                            ManufacturerHelper.startWallpaperFallback(this);
                        } else {
                            try {
                                if (photoUrl != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        final InputStream stream = getResources()
                                        .getAssets().open(photoUrl);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                    } catch (IOException ioe) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(
                                                this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ne) {
                                // Fail quietly
                            }
                        }
                    }
                }
            }
        }
    }

    // === [[ PARENT CLASS OVERRIDES ]] ========================================

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1616316051_b0a4b3f281_activity_title);
    }

    /**
     * Custom window color handling is disabled for this activity.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Photo gallery needs an overrides style that defaults to pinned
     */
    @Override
    protected int getDetailOverridesResId() {
        int overridesResId = super.getDetailOverridesResId();
        // Only the two unpinned styles are swapped for their pinned counterparts. Any other style
        // id passes through unchanged.
        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return overridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return Photogallery_1616316051_b0a4b3f281_Content.navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    // === [[ END PARENT CLASS OVERRIDES ]] ====================================

    private static AndromoActivity.ParentChecker navigationHelper
            = new AndromoActivity.ParentChecker();

    // === [[ ACTIVITY INSTANCE METHODS ]] =====================================

    @Override
    public void onBackPressed () {
        super.onBackPressed();

    }

    // === [[ ACTIVITY LIFECYCLE OVERRIDES ]] ==================================

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Defer to parent implementation logic
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1616316051_b0a4b3f281_activity_title);

        // Initialize data
        if (savedInstanceState != null) {
            // When restoring, a missing "CaptionState" key defaults to visible (true), while a
            // fresh start uses captionsEnabled. The same key is read on restore and written on save.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = captionsEnabled;
        }

        // The loader must be set before the adapter is attached below, because every fragment
        // created by getItem receives it.
        this.imageLoader = ImageLoader.getInstance(this);
        // Attach wallpaper changed listener
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired so the
        // receiver is removed exactly once.
        this.registerReceiver(this.wallpaperChangedReceiver, filter);

        // Configure view pager
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) this.findViewById(R.id.pager);
        // A 16 dp page gap converted to pixels, e.g. 32 px at density 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (restoreIndexEnabled) {
            Bundle b = getIntent().getExtras();
            int itemToDisplay = -1;
            if (b != null) {
                itemToDisplay  = b.getInt("index_position",-1);
            }
            // Only an "index_position" extra other than -1 is passed to the pager. A missing extra
            // or bundle leaves the first page selected.
            if (itemToDisplay != -1)
                viewPager.setCurrentItem(itemToDisplay, false);
        }

        // The banner is requested both here and again in onDelayedAdLoad.
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);
    }

    /**
     * Uses the photo pager layout as content view
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    // === [[ MENU API OVERRIDES ]] ============================================

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Enable context menu
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Add set-as-wallpaper item, if supported by this version
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        // Add share item
        if(shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Ignore click handling if no photo is currently selected
        final int position = viewPager.getCurrentItem();
        // A position of -1 skips all handling and defers to the parent.
        if (position != -1) {
            // Context-specific menu items are distinguished by group ID
            switch (item.getGroupId()) {

                // Set as wallpaper
                case 1:
                    if (wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                    }
                    break;

                case 2:
                    break;

                // Share photo
                case 3:
                    if (shareEnabled) {
                        final Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    // Don't know what to do with this item.  Defer to default implementation
                    return super.onContextItemSelected(item);

            }
            // Mark item as handled, to prevent lower-level handlers from being triggered
            return true;
        }

        // Defer to default implementation
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Register menu items
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code with the id R.id.share, which onOptionsItemSelected matches on.
        // Captions and wallpaper come from the inflated menu and are removed when disabled.
        if (shareEnabled) {
            // Add share item
            MenuItem menuItem = menu.add(0,
                    R.id.share,
                    0,
                    R.string.options_menu_share);

            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                // Update icon and visibility
                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        // Defer to default implementation
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int position = viewPager.getCurrentItem();

        // Check specific IDs for click handling
        switch (item.getItemId()) {
            case R.id.share:
                final Intent shareIntent = createShareChooser(position);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;

            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;

            case R.id.captions:

                // Toggle captions visibility for all photos
                this.captionsVisible = !this.captionsVisible;

                // It's desirable to immediately propogate visibility changes to
                // selected fragments, to avoid "flipping" the fragment back to
                // a cached state.
                refreshFragment(position, this.captionsVisible, true);

                // Now handle event for all fragments that were already cached.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    // Entries may be missing, cleared in destroyItem, or already collected, so
                    // each step allows a null fragment.
                    final WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentCache.get(i);
                    final PhotoViewerFragment fragment = fragmentRef != null ? (PhotoViewerFragment) fragmentRef.get() : null;
                    // Ignore currently selected item
                    if (i != position) {
                        // Apply visibility/title changes
                        if (fragment != null) {
                            fragment.setCaptionVisible(this.captionsVisible, false);
                        }
                    }
                }
                return true;
        }

        // Defer to default implementation
        return super.onOptionsItemSelected(item);

    }

    /**
     * Sets the caption visibility for the specified photo fragment and triggers
     * UI updates on the requested fragment.
     */
    private void refreshFragment(int position, final boolean selected, boolean animated) {
        // This bounds check is required because the scroll callback passes position + 1, which
        // equals getCount() while the last page is showing.
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // Goes through the adapter's instantiateItem override, so the fragment for this
            // position is returned and also stored again in fragmentCache.
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(selected, animated);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles the registered request codes following attempts to update the
     * device's wallpaper
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 2, the wallpaper request, is handled here. Everything else goes to the
        // parent.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Acts on the page showing when the result arrives, not necessarily the one showing
            // when permission was asked.
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before super so the restored caption state is already in place when fragments
            // are restored.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save our instance data
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperChangedReceiver);
    }

    // === [[ EVENT HANDLERS ]] ================================================

    /**
     * Page change callback; nothing to do here.
     */
    @Override
    public final void onPageScrollStateChanged(final int position) {
    }

    /**
     * Refreshes the photo fragments during page scroll events.
     */
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Refresh photo fragments during scroll
        this.refreshFragment(position, this.captionsVisible, false);
        // Also refreshes the page to the right, which is being dragged into view.
        this.refreshFragment(position+1, this.captionsVisible, false);
    }

    /**
     * Refreshes the newly selected photo fragment.
     */
    @Override
    public final void onPageSelected(int position) {
        // Clear the pager's pending reference before refreshing the selected page
        this.viewPager.pageState = null;
        this.refreshFragment(position, this.captionsVisible, false);
    }

}
