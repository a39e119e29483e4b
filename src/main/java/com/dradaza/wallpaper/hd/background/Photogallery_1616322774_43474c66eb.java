/*
 * Shows a grid of images bundled as assets: tapping one opens a detail screen, and long-pressing
 * offers to set it as wallpaper or share it. A wallpaper choice first passes the storage
 * permission check, remembering the position in pendingPosition in case the result arrives later.
 * setWallpaper then streams the asset straight into WallpaperManager, or copies it to public
 * Pictures storage, registers the copy with the media store and launches a "set as" chooser. The
 * wallpaperPending flag is shared with the broadcast receiver registered in onCreate, so a success
 * toast appears only while a direct set is outstanding. The adapter loads thumbnails from its own
 * string array through an image loader.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1616322774_43474c66eb extends AndromoActivity implements ValueListener {
    /**
     * Evaluated once when the class loads; it gates the wallpaper menu entry, setWallpaper and
     * setWallpaperWithChooser.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance; isParentReachable asks it whether the parent screen can be
     * reached.
     */
    private static AndromoActivity.ParentChecker parentHelper = new AndromoActivity.ParentChecker();
    PhotoGridAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 just before a wallpaper permission request; the rationale dialog's listener reads
     * it when the user accepts.
     */
    int permissionRequestCode;
    int appId = -1;
    /**
     * Holds the chosen grid position across the asynchronous permission request, so
     * onRequestPermissionsResult can set the same image afterwards.
     */
    private int pendingPosition;
    private int selectedIndex = -1;
    /**
     * Set true right before a direct WallpaperManager write and cleared on failure or by
     * WallpaperChangedReceiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangedReceiver();
    /**
     * Both are computed from the display size in onCreate; columnWidth also sizes each square
     * thumbnail.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid layout with spacing; any other value falls back to a single-column list.
     */
    private int layoutMode = 1;

    /**
     * Saves the file at the given index to the SD card
     */
    private Uri saveWallpaperFile(int uriIndex, boolean isWallpaper) {
        File file = null;
        Uri u;

        // The path is relative to the APK assets, so it is opened through AssetManager rather than
        // as a file.
        String uriString = getPhotoPath(uriIndex);

        if (uriString == "") {
            return null;
        }

        u = Uri.parse(uriString);
        if (u == null) {
            return null;
        }

        // The extension includes the dot and comes from the last '.', e.g. "a.b.jpg" gives ".jpg".
        String baseName = u.getLastPathSegment();
        String extension = baseName.substring(baseName.lastIndexOf("."));

        // Wallpaper copies are all named "wallpaper" plus the source extension, so repeated saves
        // give wallpaper.jpg, wallpaper1.jpg and so on through uniqueFileUri.
        if (isWallpaper) {
            if (baseName != null && !"".equals(baseName)) {
                extension = baseName.substring(baseName.lastIndexOf("."));
            } else {
                extension = ".jpg";
            }
            baseName = "wallpaper";
        } else {
            if (baseName == null || "".equals(baseName)) {
                baseName = "image";
                extension = ".jpg";
            }
        }

        File targetDir;
        // From API 8 the system's public Pictures directory is used; older builds assemble the
        // same location by hand. Both end in the "HD Wallpaper" folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "HD Wallpaper");
        } else {
            targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "HD Wallpaper");
        }

        // The result of mkdirs is not checked; if the folder is still missing, opening the output
        // stream throws an IOException, which returns null below.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        String outputPathString = targetDir.getAbsolutePath();

        if (outputPathString != null) {
            outputPathString = uniqueFileUri(outputPathString, baseName, extension);
        }

        if (outputPathString != null) {
            u = Uri.parse(outputPathString);
            if (u != null) {
                file = new File(u.getPath());
            }
        } else {
            u = null;
        }

        if (file != null) {
            try {
                // openFd needs the asset to be stored uncompressed in the APK, or it throws. On an
                // IOException nothing is broadcast and null is returned.
                AssetFileDescriptor fd = getResources().getAssets().openFd(uriString);
                copyStream(fd, file);

                // notify gallery about the new file
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return u;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns
     * that row's content URI. With no row and an existing file, it inserts a row holding only the
     * path and returns the new URI. Otherwise it returns null. The cursor is closed on both
     * branches.
     */
    private static Uri findMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        Cursor cur = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID},
                Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cur != null && cur.moveToFirst()) {
            int id = cur.getInt(cur.getColumnIndex(Media._ID));
            cur.close();
            return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cur != null) {
            cur.close();
        }

        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, filePath);

            // The insert result may be null; setWallpaperWithChooser treats null as a reason to
            // stop quietly.
            return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileUri(String path, String filename, String extension) {
        String finalName = filename + extension;
        File file = new File(path, finalName);

        int i = 0;

        while (file.exists()) {
            i++;
            finalName = filename + i + extension;
            file = new File(path, finalName);
        }

        return "file://" + path + File.separator + finalName;
    }

    /**
     * Copies the asset in 8 KB chunks and rethrows any IOException after logging it. Both streams
     * are closed in the finally block, the input first.
     */
    private static void copyStream(AssetFileDescriptor sourceAfd, File targetFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buff = new byte[8192];

            is = new BufferedInputStream(sourceAfd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(targetFile));

            int count = -1;
            // read returns -1 at the end of the stream, and the last chunk may be shorter than the
            // buffer, so only count bytes are written.
            while ((count = is.read(buff)) != -1) {
                os.write(buff, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Maps a grid position to an asset path by prefixing the gallery folder. It reads photo_files,
     * while the adapter shows thumbnails from photo_index_files, so the two arrays must list
     * images in the same order. An index past the array end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int uriIndex) {
        String[] uriStrings = getResources().getStringArray(R.array.Photogallery_1616322774_43474c66eb_photo_files);
        if (uriStrings[uriIndex] != "") {
            return "Photogallery_1616322774_43474c66eb/gallery_1/" + uriStrings[uriIndex];
        }
        return "";
    }

    private void setWallpaper(int uriIndex) {
        if (!wallpaperEnabled) {
            return;
        }

        // From Gingerbread on, or when ManufacturerHelper asks for it, the copy-and-chooser route
        // is taken; otherwise the asset is streamed directly into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ManufacturerHelper.requiresChooser()) {
            setWallpaperWithChooser(uriIndex);
        } else {
            String uriString = getPhotoPath(uriIndex);

            if (uriString == "") {
                return;
            }

            try {
                // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast that
                // follows triggers the success toast.
                wallpaperPending = true;

                InputStream stream = getResources().getAssets().open(uriString);
                try {
                    WallpaperManager.getInstance(Photogallery_1616322774_43474c66eb.this).setStream(stream);
                } finally {
                    // The asset stream is closed even when setStream throws.
                    stream.close();
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(Photogallery_1616322774_43474c66eb.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the image to shared storage, resolves its media store URI and offers it to other apps
     * through an ACTION_ATTACH_DATA chooser. If launching fails, it tries the manufacturer
     * fallback, then a direct WallpaperManager write.
     */
    private void setWallpaperWithChooser(int uriIndex) {
        if (!wallpaperEnabled) {
            return;
        }

        String uriString = getPhotoPath(uriIndex);

        if (uriString == "") {
            return;
        }

        // wallpaperEnabled is necessarily true at this point, so the copy is always saved under
        // the "wallpaper" name.
        Uri fileUri = saveWallpaperFile(uriIndex, wallpaperEnabled);
        if (fileUri == null) {
            Toast.makeText(Photogallery_1616322774_43474c66eb.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(fileUri.getPath());

        Uri mediaUri = findMediaUri(Photogallery_1616322774_43474c66eb.this, file);

        if (mediaUri == null) {
            return;
        }

        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        setAsIntent.setDataAndType(mediaUri, "image/*");
        setAsIntent.putExtra("mimeType", "image/*");
        // The grant flags let whichever app the user picks open the image URI.
        setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
        // Marks the chooser launch with FLAG_ACTIVITY_NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {

            if (ManufacturerHelper.hasWallpaperFallback()) {
                ManufacturerHelper.startWallpaperFallback(Photogallery_1616322774_43474c66eb.this);
                return;
            }

            try {
                if (uriString == "") {
                    return;
                }

                // Only this direct-write fallback raises wallpaperPending; a successful chooser
                // launch leaves the flag untouched, so no success toast follows that route.
                wallpaperPending = true;
                InputStream stream = getResources().getAssets().open(uriString);
                try {
                    WallpaperManager.getInstance(Photogallery_1616322774_43474c66eb.this).setStream(stream);
                } finally {
                    stream.close();
                }
            } catch (IOException wme) {
                wallpaperPending = false;
                Toast.makeText(Photogallery_1616322774_43474c66eb.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Resolves the detail activity by class name at run time; if that class cannot be found, taps
     * do nothing. The tapped position travels as the "index_position" extra, and CLEAR_TOP removes
     * activities stacked above an existing instance of it.
     */
    @Override
    public final void onValueSelected(int position) {
        Class<?> cls;

        try {
            cls = Class.forName("com.dradaza.wallpaper.hd.background.Photogallery_1616322774_43474c66eb_Content");
        } catch (ClassNotFoundException e) {
            return;
        }

        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);

        ActivityLauncher.launch(Photogallery_1616322774_43474c66eb.this, intent);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1616322774_43474c66eb_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    // When the hardware back key is pressed.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu group selects the action: 1 sets the wallpaper, 3 shares the image and 2 is
     * consumed without action. The item id carries the adapter position set in
     * onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int itemId = item.getItemId();

        // getAdapterPosition returns -1 for a holder that is not bound, so such entries are passed
        // to the superclass instead of being used as an index.
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    // Remembered before any permission prompt, because a granted request resumes
                    // in onRequestPermissionsResult instead of here.
                    pendingPosition = itemId;

                    if (ContextCompat.checkSelfPermission(Photogallery_1616322774_43474c66eb.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        setWallpaper(pendingPosition);
                    } else {
                        // When a rationale should be shown, a dialog explains the request first;
                        // OK requests the permission with code 2, and Cancel does nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String dialogMessage = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1616322774_43474c66eb.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(dialogMessage)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                        } else {
                            // Uses the same request code 2 that onRequestPermissionsResult checks.
                            ActivityCompat.requestPermissions(Photogallery_1616322774_43474c66eb.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed to JPEG whatever the asset's extension.
                        shareIntent.setType("image/jpeg");

                        String uriString = getPhotoPath(itemId);

                        if (uriString == "") {
                            shareIntent = null;
                        } else {
                            // The stream URI is the file asset provider's authority followed by
                            // the asset path, e.g. ".../FileAssetProvider/" plus "<gallery
                            // folder>/gallery_1/x.jpg".
                            Uri u = Uri.parse("content://com.dradaza.wallpaper.hd.background.provider.FileAssetProvider/".concat(String.valueOf(uriString)));
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, u);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Registers the wallpaper-change receiver, which onDestroy unregisters, sizes grid columns to
     * the display, attaches the adapter and loads an ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, wallpaperFilter);

        // Fetched only while appId still holds its initial -1.
        if (appId == -1) {
            appId = AppIdProvider.getAppId(this);
        }

        setToolbarTitle(R.string.Photogallery_1616322774_43474c66eb_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // The column width starts at a third of the smaller screen side. The span count is
            // rounded up so that columns never exceed it, then the width is spread evenly. At
            // 1080×1920: min(360, 640)=360, span 3, width 360. At 1920×1080: min(640, 360)=360,
            // 1920/360=5 rounds up to 6, width 320.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            int gridSpanCount = 3;
            int maxDimen = Math.min(display.getWidth() / gridSpanCount, display.getHeight() / gridSpanCount);

            columnWidth = maxDimen;
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < display.getWidth() / (double) columnWidth) {
                spanCount++;
            }
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the click listener, so taps reach onValueSelected.
            adapter = new PhotoGridAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // The same ad container is filled again from onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only code 2 is handled here: a grant sets the remembered image and a denial is silent. Other
     * codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * An inner class so that it can read and clear the activity's wallpaperPending flag. It
     * receives every wallpaper change while registered but toasts only while the flag is set.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * The item count and thumbnail names come from the photo_index_files array. Each item is a
     * square thumbnail of the width given by the activity.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        String[] photoFiles;
        Resources resources;
        int indexArrayId = R.array.Photogallery_1616322774_43474c66eb_photo_index_files;
        private final LayoutInflater inflater;
        private ValueListener itemClickListener;
        private int thumbWidth;

        public PhotoGridAdapter(Context context, int thumbWidth, ValueListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(indexArrayId);
            this.thumbWidth = thumbWidth;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The view is tagged with the path before loading. A drawable returned at once is
                // shown immediately and the tag cleared; otherwise the tag stays while the
                // callback is pending.
                String indexFileString = "Photogallery_1616322774_43474c66eb/gallery_1/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, indexFileString);
                photoViewHolder.thumbnail.setTag(indexFileString);
                BitmapDrawable thumbnailBitmapDrawable = imageLoader.loadImage(indexFileString, callback);

                if (thumbnailBitmapDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(thumbnailBitmapDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context, not the stored inflater.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbWidth, itemClickListener);
        }

        /**
         * Forwards taps to the ValueListener, and builds the long-press menu only when wallpaper
         * or sharing is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ValueListener clickListener;

            public PhotoViewHolder(View itemView, int thumbWidth, ValueListener itemClickListener) {
                super(itemView);

                clickListener = itemClickListener;

                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Sets each thumbnail to thumbWidth by thumbWidth.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbWidth));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position can be -1 for an unbound holder, and it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onValueSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item's id is the adapter position, and group ids 1 and 3 tell
                // onContextItemSelected which action to run.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
