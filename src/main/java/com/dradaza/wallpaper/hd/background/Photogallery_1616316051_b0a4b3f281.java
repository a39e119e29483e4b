/*
 * Shows the app's bundled photos as a scrollable grid of square thumbnails and lets the user open
 * one, set it as wallpaper, or share it. ThumbnailAdapter reads asset names from a string array
 * and loads each thumbnail through ImageLoader. A tap goes back through ValueListener to
 * onValueSelected, which opens the detail screen at that index. A long press builds a context menu
 * whose item id is the photo's position and whose group picks the action. The wallpaper path may
 * first wait for a storage permission result, keeping the position in pendingPosition. It then
 * either streams the asset straight to WallpaperManager or copies it to public Pictures and offers
 * a "set as" chooser. The wallpaperPending flag, which the registered receiver reads, decides
 * whether a success toast is shown.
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
import android.provider.MediaStore;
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

/**
 * Index for photo browser.
 *
 */
public class Photogallery_1616316051_b0a4b3f281 extends AndromoActivity implements ValueListener {

  /**
   * Custom adapter that encapsulates binding from thumbnail source data to appropriate recycler view
   * layout.
   */
  public static final class ThumbnailAdapter extends RecyclerView.Adapter {

    /**
     * View holder for the individual thumbnail elements.
     */
    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {

      /**
       * Found in the inflated entry layout; stays null if the layout has no thumbnail view, and
       * binding then skips the holder.
       */
      ImageView thumbnail = null;
      private ValueListener listener;

      public ThumbnailViewHolder(View v, int thumbnailHeight, ValueListener listener) {
        super(v);
        this.listener = listener;
        v.setOnClickListener(this);

        // register for context menu if the user will ever see one
        if (wallpaperEnabled || shareEnabled) {
          v.setOnCreateContextMenuListener(this);
        }

        // set up thumbnail layout
        thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        if (null != thumbnail) {
          // Width and height are both thumbnailHeight, so every cell is a square sized by the
          // activity's column calculation.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailHeight, thumbnailHeight));
        }
      }

      @Override
      public final void onClick(View v) {
        if (listener != null) {
          // The adapter position is forwarded as is; it can be RecyclerView.NO_POSITION (-1) while
          // the item is being removed or laid out.
          listener.onValueSelected(getAdapterPosition());
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu,
          View v,
          ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes the menu item id so onContextItemSelected can tell which photo was
        // pressed; group 1 means wallpaper and group 3 means share there.
        int adapterPosition = getAdapterPosition();

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
        }
      }
    }

    Resources resources;
    /**
     * Read once in the constructor; its length is the item count, and its order gives the
     * positions the rest of the activity uses.
     */
    String[] photoFiles;
    int photoIndexFilesId = R.array.Photogallery_1616316051_b0a4b3f281_photo_index_files;
    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;
    private int thumbnailSize;
    private ValueListener clickListener;


    public ThumbnailAdapter(Context context, int thumbnailSize, ValueListener clickListener) {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoIndexFilesId);
      this.thumbnailSize = thumbnailSize;
      this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
      if (holder != null && holder.thumbnail != null) {

        // For an entry "a.jpg" the id is "Photogallery_1616316051_b0a4b3f281/gallery_0/a.jpg", the
        // same folder prefix getPhotoPath builds for the full-size asset.
        String imgId = "Photogallery_1616316051_b0a4b3f281" + "/" + "gallery_0" + "/" + photoFiles[i];

        // use our custom callback so it can detect if view was recycled
        ImageLoadCallback cb = new ImageLoadCallback(holder.thumbnail, imgId);
        // The tag records which image this view now expects, so a late load for an earlier binding
        // of a recycled view can be told apart.
        holder.thumbnail.setTag(imgId);
        BitmapDrawable image = imageLoader.loadImage(imgId, cb);
        // A non-null result means the image was available at once; it is shown directly and the
        // tag is cleared because no load is pending.
        if (image != null) {
          holder.thumbnail.setImageDrawable(image);
          holder.thumbnail.setTag(null);
        }
      }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View v = LayoutInflater
          .from(viewGroup.getContext())
          .inflate(R.layout.index_grid_entry, viewGroup, false);
      // Inflates with attachToRoot false because RecyclerView attaches the view itself; the
      // activity's thumbnail size and listener are passed to every holder.
      return new ThumbnailViewHolder(v, thumbnailSize, clickListener);
    }
  }

  /**
   * Receiver for wallpaper changed broadcast. Shows a toast if wallpaper was set successfully.
   */
  final class WallpaperChangedReceiver extends android.content.BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Only a change this activity started itself produces the toast; clearing the flag keeps
      // later wallpaper changes from other sources silent.
      if (wallpaperPending) {
        android.widget.Toast.makeText(
            context,
            R.string.wallpaper_set_successfully,
            android.widget.Toast.LENGTH_LONG)
            .show();
        wallpaperPending = false;
      }
    }
  }

  /**
   * Static so the static nested view holder can read it; it is evaluated once when the class loads
   * and decides whether the wallpaper menu entry exists at all.
   */
  private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
  private static boolean shareEnabled = true;
  private static AndromoActivity.ParentChecker navHelper = new AndromoActivity.ParentChecker();


  int appId = -1;
  private int selectedIndex = -1;

  // To make sure we show appropriate toast after wallpaper is set successfully
  private boolean wallpaperPending = false;
  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
   * unregister call fails.
   */
  private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

  // UI Elements
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  ThumbnailAdapter adapter;

  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * VERTICAL selects the grid with spacing in onCreate; any other value gives a single-column
   * list.
   */
  private int layoutMode = android.widget.GridLayout.VERTICAL;

  /**
   * Used for requesting permission to write files.
   */
  int pendingRequestCode;
  /**
   * Holds the photo position across the permission request so onRequestPermissionsResult can apply
   * the same photo.
   */
  private int pendingPosition;


  /**
   * Find Uri of media represented by Uri
   */
  private static Uri findMediaUri(Context context, File file) {
    // Looks up the image in MediaStore by its absolute path; if no row exists but the file does, a
    // new row is inserted and its Uri returned, otherwise null.
    Uri mediaUri = null;
    String filePath = file.getAbsolutePath();

    Cursor cursor = context
        .getContentResolver()
        .query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] {
                MediaStore.Images.ImageColumns._ID
            },
            MediaStore.Images.ImageColumns.DATA + "=? ",
            new String[] {
                filePath
            }, null);

    // Only the first matching row is used; its _ID is appended to the external images Uri, e.g. id
    // 42 gives ".../images/media/42".
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      mediaUri = Uri.withAppendedPath(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
    }
    else if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.ImageColumns.DATA, filePath);
      mediaUri = context.getContentResolver().insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cursor != null) {
      cursor.close();
    }

    return mediaUri;
  }

  /**
   * Return unique filesystem path (as String).
   *
   * @param path Path to start
   * @param fileName File name excluding extension
   * @param ext Extension
   */
  private static String uniqueFilePath(String path, String fileName, String ext) {
    // Adds an increasing number before the extension until no file of that name exists, e.g.
    // wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg.
    String s = path;
    File f = null;
    String name = fileName + ext;
    int i = 0;

    f = new File(path, name);
    while (f.exists()) {
      i++;
      name = fileName + i + ext;
      f = new File(path, name);
    }

    s = "file://" + path + File.separator + name;
    return s;
  }

  /**
   * Copy data from source asset file descriptor into target file.
   */
  private static void copyStream(AssetFileDescriptor afd, File dst) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      // Copies in 8 KB chunks, writing only the count actually read each time so the last partial
      // chunk is not padded.
      byte[] data = new byte[8192];

      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));

      int count = 0;
      while ((count = in.read(data)) != -1) {
        out.write(data, 0, count);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      // Rethrown after logging so copyAssetToPictures can catch it and return null.
      throw e;
    }
    finally {
      // Both streams are closed even after a failed copy; a failure while closing is also
      // rethrown.
      try {
        if (null != in) {
          in.close();
        }
        if (null != out) {
          out.close();
        }
      }
      catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Copy asset to system-wide pictures directory and return a Uri that system applications can
   * access.
   * @param index the index of the asset
   * @param forWallpaper names the copy "wallpaper" instead of keeping the asset's name
   */
  private Uri copyAssetToPictures(int index, boolean forWallpaper) {
      // convert asset path to AssetFileDescriptor
      Uri assetUri = null;
      Uri targetUri = null;
      // An empty asset path means the array entry is empty, and the method returns null without
      // touching storage.
      String assetPath = getPhotoPath(index);
      if (assetPath != "") {
        assetUri = Uri.parse(assetPath);
      }

      if (null == assetUri) {
        return null;
      }

      String assetFileName = assetUri.getLastPathSegment();
      // The extension includes the dot, e.g. ".jpg" from "a.jpg", and is kept in both naming
      // branches.
      String ext = assetFileName.substring(assetFileName.lastIndexOf("."));

      // files copied for wallpaper are named "wallpaper"
      // other files keep the asset name, or "image" if there is none
      String fileName = assetFileName;
      // Wallpaper copies share the base name "wallpaper", so uniqueFilePath numbers repeated
      // copies instead of overwriting earlier ones.
      if (forWallpaper) {
        fileName = "wallpaper";
        if (assetFileName != null && !"".equals(assetFileName)) {
          ext = assetFileName.substring(assetFileName.lastIndexOf("."));
        }
        else {
          // default to jpg if no extension was found
          ext = ".jpg";
        }
      }
      else {
        if (assetFileName == null || "".equals(assetFileName)) {
          fileName = "image";
          // default to jpg if no extension was found
          ext = ".jpg";
        }
      }

      // set up target directory
      File picturesDir;
      // Newer platforms ask the system for the public Pictures folder; older ones build the same
      // location under external storage; both use an "HD Wallpaper" subfolder.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        picturesDir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), File.separator + "HD Wallpaper");
      }
      else {
        picturesDir = new File(Environment.getExternalStorageDirectory()
            + File.separator + "Pictures" + File.separator + "HD Wallpaper");
      }

      if (!picturesDir.exists()) {
        // Creates the folder and any missing parent folders before the copy is written.
        picturesDir.mkdirs();
      }

      String targetFilePath = picturesDir.getAbsolutePath();
      if (targetFilePath != null) {
        targetFilePath = uniqueFilePath(targetFilePath, fileName, ext);
      }

      File targetFile = null;
      if (targetFilePath != null) {
        targetUri = Uri.parse(targetFilePath);
        if (null != targetUri) {
          targetFile = new File(targetUri.getPath());
        }
      }

      if (targetFile != null) {
        try {
          // openFd needs the asset to be stored uncompressed in the package; otherwise it throws
          // an IOException and the method returns null.
          copyStream(getResources().getAssets().openFd(assetPath),
              targetFile);

          // let system know stuff was changed
          sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
        }
        catch (IOException e) {
          // Any copy failure ends with null, which callers show as a failure toast.
          e.printStackTrace();
          // no file to offer
          return null;
        }
      }

      // if all was successful, we have a file.
      return targetUri;

  }

  /**
   * Picks how the wallpaper is set: on platforms before Gingerbread, unless the device needs a
   * chooser, the asset is streamed directly; otherwise the chooser route in attachAsWallpaper is
   * used.
   */
  private void applyWallpaper(int pos) {

    if (wallpaperEnabled) {
      // set as wallpaper
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
              && !ManufacturerHelper.requiresChooser()) {
        // get asset path
        String assetPath = getPhotoPath(pos);
        if (assetPath != "") {
          try {
            // Set before the stream is handed over so the WALLPAPER_CHANGED broadcast it causes
            // finds the flag and shows the success toast.
            wallpaperPending = true;
            InputStream is = getResources().getAssets().open(assetPath);
            try {
              WallpaperManager.getInstance(this).setStream(is);
            }
            finally {
              is.close();
            }
          }
          catch (IOException e) {
            wallpaperPending = false;
            android.widget.Toast.makeText(
                this,
                R.string.failed_to_set_wallpaper,
                android.widget.Toast.LENGTH_LONG)
                .show();
          }
        }

      }
      else {
        // Also reached when the device helper reports that a chooser is required, whatever the
        // platform version.
        attachAsWallpaper(pos);
      }
    }
  }

    /**
     * Copy asset to system pictures and attach as wallpaper.
     */
    private void attachAsWallpaper(int pos) {
      if (wallpaperEnabled) {
        // copy attached asset to pictures directory
        String assetPath = getPhotoPath(pos);
        if (assetPath != "") {
          // wallpaperEnabled is true inside this branch, so the copy is always named "wallpaper".
          Uri wallpaperUri = copyAssetToPictures(pos, wallpaperEnabled);
          if (wallpaperUri == null) {
            android.widget.Toast.makeText(
                this,
                R.string.failed_to_set_wallpaper,
                android.widget.Toast.LENGTH_LONG)
                .show();
            return;
          }
          // The chooser is given a MediaStore content Uri instead of the file Uri; if none can be
          // found or created, no intent is started.
          Uri wallpaperMediaUri = findMediaUri(this, new File(wallpaperUri.getPath()));
          if(wallpaperMediaUri != null) {

          // create and launch intent
          Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          // The type is set both as the intent type and as a "mimeType" extra, and read/write
          // grants let the receiving app open the media Uri.
          attachIntent.setDataAndType(wallpaperMediaUri, "image/*");
          attachIntent.putExtra("mimeType", "image/*");
          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(attachIntent,
              getString(R.string.set_as_chooser_title));
          // NEW_TASK starts the chooser as a separate task from this activity.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            startActivity(chooser);
          }
          catch (ActivityNotFoundException e) {
            // When no app handles ATTACH_DATA, a device-specific fallback is used if one exists;
            // otherwise the asset is streamed directly, as in applyWallpaper.
            if (ManufacturerHelper.hasWallpaperFallback()) {
              // hand over to the device-specific fallback
              ManufacturerHelper.startWallpaperFallback(this);
              return;
            }

            try {
              if (assetPath != "") {
                try {
                  wallpaperPending = true;
                  InputStream is = getResources().getAssets().open(assetPath);
                  try {
                    WallpaperManager.getInstance(this).setStream(is);
                  }
                  finally {
                    is.close();
                  }
                }
                catch (IOException e1) {
                  wallpaperPending = false;
                  android.widget.Toast.makeText(
                      this,
                      R.string.failed_to_set_wallpaper,
                      android.widget.Toast.LENGTH_LONG)
                      .show();
                }
              }
            } catch (NullPointerException e1) {
              // ignored
            }
          }
          }
        }
      }
    }

  /**
   * Retrieve file path for asset at index pos
   */
  private String getPhotoPath(int pos) {
    // Reads the full-size asset array, a different resource from the thumbnail array, at the same
    // position, and returns "" for an empty entry so callers can skip it.
    String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1616316051_b0a4b3f281_photo_files);

    if (photoFiles[pos] != "") {
      return "Photogallery_1616316051_b0a4b3f281/gallery_0/" + photoFiles[pos];
    }

    return "";
  }

  @Override
  public final void onValueSelected(int position) {
    // load content activity
    try {
      // The detail activity is looked up by name at runtime; if the class is not present the tap
      // does nothing.
      Class<?> cl = Class.forName("com.dradaza.wallpaper.hd.background.Photogallery_1616316051_b0a4b3f281_Content");
      Intent intent = new Intent(this, cl);
      // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another one.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);

      ActivityLauncher.launch(this, intent);
    }
    catch (ClassNotFoundException e) {
      // content activity not available; nothing to open
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1616316051_b0a4b3f281_activity_title);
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
    // Asks the shared navigation helper whether a parent screen of the "material" kind can be
    // reached from here.
    return navHelper.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The item id is the adapter position set in onCreateContextMenu; -1 (no position) falls
    // through to the superclass.
    int pos = item.getItemId();
    if (pos != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            // writing the wallpaper copy needs storage permission
            pendingRequestCode = 2;
            // Stored before the permission check so the granted, rationale and result paths all
            // refer to the same photo.
            pendingPosition = pos;
            if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              // If the user denied the permission before, a dialog explains why; the request is
              // sent only when the positive button is pressed.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(Photogallery_1616316051_b0a4b3f281.this,
                          new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                          pendingRequestCode);
                    }
                  }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                break;
              }
              ActivityCompat.requestPermissions(this,
                  new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              break;
            }
            // Permission already granted, so the wallpaper is applied right away without waiting
            // for a callback.
            applyWallpaper(pendingPosition);
          }
          break;
        case 2:
          break;
        case 3:
          if (shareEnabled) {
            // create and launch intent
            Intent intent;
            if (shareEnabled) {
              // The shared stream is a content Uri built from the provider authority plus the
              // asset path, so the receiving app reads the asset without a copy being made.
              Intent sendIntent = new Intent(Intent.ACTION_SEND);
              sendIntent.setType("image/jpeg");
              String assetPath = getPhotoPath(pos);
              if (assetPath != "") {
                // set up SEND intent
                sendIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse(
                        "content://com.dradaza.wallpaper.hd.background.provider.FileAssetProvider/"
                            .concat(String.valueOf(assetPath))));
                intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
              }
              else {
                intent = null;
              }
            }
            else {
              intent = null;
            }

            if (null != intent) {
              startActivity(intent);
            }
          }
          break;
        default:
          // Any other group, including 2, which only breaks out, is handled here or above; only
          // groups 1–3 return true.
          return super.onContextItemSelected(item);
      }
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered before any wallpaper action can run, so the broadcast from a direct set is always
    // received.
    registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

    if (appId == -1) {
      appId = AppIdProvider.getAppId(this);
    }

    // set activity title
    setToolbarTitle(R.string.Photogallery_1616316051_b0a4b3f281_activity_title);

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (null != recyclerView) {
      WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = window.getDefaultDisplay();

      // calculate best size of thumbnails
      thumbnailSize = Math.min((display.getWidth()/ 3), (display.getHeight() / 3));
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < (double) display.getWidth() / thumbnailSize) {
        ++columnCount;
      }
      // Fits the width exactly: 1000 / 4 = 250 px per square; for 1080×1920 it stays 360 with 3
      // columns.
      thumbnailSize = display.getWidth() / columnCount;

      recyclerView.setHasFixedSize(true);

      // Only the grid mode uses columnCount; the list modes show one thumbnail per row.
      switch (layoutMode) {
        case android.widget.GridLayout.HORIZONTAL:
          layoutManager = new LinearLayoutManager(this);
          break;

        case android.widget.GridLayout.VERTICAL:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;

        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }

      recyclerView.setLayoutManager(layoutManager);

      adapter = new ThumbnailAdapter(this, thumbnailSize, this);

      // add spacing to the grid
      if (layoutMode == android.widget.GridLayout.VERTICAL) {
        // Spacing is given in dp and only added for the grid, where cells touch on all sides.
        float spacingDp = 4;

        SpacingItemDecoration decoration = new SpacingItemDecoration(this, spacingDp);
        recyclerView.addItemDecoration(decoration);
      }

      // set up adapter
      recyclerView.setAdapter(adapter);
    }

    // house ad placement
    LinearLayout houseAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    // The ad is loaded again in onDelayedAdLoad, so this container may be filled twice.
    AdLoader.loadAd(this, houseAdLayout);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();

    // house ad placement
    LinearLayout houseAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    // Repeats the house ad load from onCreate once the superclass signals a delayed ad load.
    AdLoader.loadAd(this, houseAdLayout);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    // Matches the registration in onCreate; without it the activity's receiver would outlive the
    // activity.
    unregisterReceiver(wallpaperChangedReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 2 is the request code used for the storage permission on the wallpaper path; other
    // codes go to the superclass.
    switch (requestCode) {
      case 2:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Permission is granted
          applyWallpaper(pendingPosition);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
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
    // Called by the base activity to supply this screen's layout, which must contain the recycler
    // and contentAdLayout views looked up in onCreate.
    setContentView(R.layout.photo_index_main);
  }

}
