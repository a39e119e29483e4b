/*
 * Shows a gallery's photos in a swipeable pager and lets the user toggle captions, share the
 * current photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per entry
 * of the photo-files string array, taking title and caption from parallel arrays at the same
 * index. Menu actions read viewPager's current page; the wallpaper action first passes through a
 * storage-permission check (request code 2) whose grant resumes in onRequestPermissionsResult. The
 * wallpaper route either copies the asset into public Pictures and offers an ATTACH_DATA chooser,
 * or writes the asset straight to WallpaperManager. wallpaperSetPending is shared with
 * WallpaperChangeReceiver, which onCreate registers and onDestroy unregisters, and captionsVisible
 * is kept across recreation under the "CaptionState" key.
 */
package com.dradaza.wallpaper.hd.background;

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
import android.support.v4.view.ViewPager;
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

public class Photogallery_1616322774_43474c66eb_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
  int selectedIndex = -1;
  /**
   * When true, onCreate opens the pager at the "index_position" intent extra.
   */
  private boolean restoreIndexEnabled = true;
  /**
   * Computed once per instance; gates both wallpaper routes and whether wallpaper menu items are
   * offered.
   */
  private boolean wallpaperSupported = !DeviceCheck.isWallpaperUnsupported();
  private boolean shareEnabled = true;
  /**
   * Initial caption state when there is no saved state; while false, onCreateOptionsMenu also
   * removes the captions toggle item.
   */
  private boolean captionsDefault = false;
  
  /**
   * Static, so every instance of this activity shares one checker for isParentReachable.
   */
  private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
  /**
   * Final so the same instance registered in onCreate is the one unregistered in onDestroy.
   */
  private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
  PhotoViewPager viewPager;
  PhotoPagerAdapter pagerAdapter;
  /**
   * Set just before a direct WallpaperManager.setStream and cleared on IOException or by the
   * receiver after its toast; the chooser route never sets it.
   */
  private boolean wallpaperSetPending = false;
  private boolean captionsVisible = captionsDefault;
  /**
   * Null until onCreate assigns it; handed to every fragment that getItem creates.
   */
  private ImageLoader imageLoader = null;
  
  private Uri saveImageToGallery(int index, boolean forWallpaper) {
    Uri returnVal = null;
    String imageAsset = getPhotoAssetPath(index);
    
    if (imageAsset != "") {
      Uri assetUri = Uri.parse(imageAsset);
      if (assetUri != null) {
        // For ".../gallery_1/p1.jpg" the segment is "p1.jpg", giving extension ".jpg" from the
        // last dot onward.
        String saveFileName = assetUri.getLastPathSegment();
        String extension = saveFileName.substring(saveFileName.lastIndexOf("."));
        if (forWallpaper) {
          extension = (saveFileName != null && !"".equals(saveFileName)) ? saveFileName.substring(saveFileName.lastIndexOf(".")) : ".jpg";
          saveFileName = "wallpaper";
        }
        else {
          extension = (saveFileName != null && !"".equals(saveFileName)) ? extension : ".jpg";
          saveFileName = (saveFileName != null && !"".equals(saveFileName)) ? saveFileName : "image";
        }
        File saveDir;
        
        // API 8 and later use the platform's public pictures directory; older releases build the
        // same Pictures/HD Wallpaper path under the external storage root.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
          saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "HD Wallpaper");
        else
          saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + 
                             File.separator + "HD Wallpaper");
        
        // The mkdirs result is not checked; if the folder cannot be made, opening the output file
        // throws and the method returns null.
        if (!saveDir.exists()) {
          saveDir.mkdirs();
        }
        
        String saveDirPath = saveDir.getAbsolutePath();
        String uriString = null;
        File saveFile = null;
        
        if (saveDirPath != null) {
          // Create a unique file name
          uriString = uniqueFileUri(saveDirPath, saveFileName, extension);
        }
        
        if (uriString != null) {
          Uri saveUri = Uri.parse(uriString);
          
          if (saveUri != null) {
            saveFile = new File(saveUri.getPath());
          }
          
          returnVal = saveUri;
        }
        
        if (saveFile != null) {
          try {
            // Save the asset to the file
            copyAssetToFile(getResources().getAssets().openFd(imageAsset), saveFile);
            // Lets gallery apps see the new picture; getMediaStoreUri later looks for the row this
            // scan creates.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnVal));
          } catch (IOException e) {
            e.printStackTrace();
            // Nothing was saved, so there is no Uri to return.
            returnVal = null;
          }
        }
      }
    }
    
    return returnVal;
  }
  
  private static Uri getMediaStoreUri(Context context, File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, 
      MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);

    Uri returnVal = null;
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
      Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      returnVal = Uri.withAppendedPath(baseUri, String.valueOf(id));
    }
    else if (imageFile.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      returnVal = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cursor != null) {
      cursor.close();
    }

    return returnVal;
  }
  
  private static String uniqueFileUri(String root, String baseFileName, String ext) {
    String fileName = baseFileName + ext;
    int counter = 0;
    File currFile = new File(root, fileName);
    
    while (currFile.exists()) {
      counter++;
      fileName = baseFileName + counter + ext;
      currFile = new File(root, fileName);
    }
    
    return "file://" + root + File.separator + fileName;
  }
  
  // Tracks the permission request so we can identify the response when the permission grant callback occurs
  private int permissionRequestCode;
  
  /**
   * Despite the name, the end action is setting the current page as wallpaper. With
   * WRITE_EXTERNAL_STORAGE already granted it calls setAsWallpaper at once; otherwise it requests
   * the permission, after a rationale dialog when the system asks for one, and
   * onRequestPermissionsResult continues on code 2.
   */
  private void savePhotoWithPermission() {
    permissionRequestCode = 2;
    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
      
      // Should we show an explanation?
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Show a dialog explaining why we need this permission. Wait for response in a callback.
        String explanation = getString(R.string.file_save_permission_request);
        // One listener serves both dialog buttons; only OK starts the request, so Cancel ends with
        // no wallpaper change.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1616322774_43474c66eb_Content.this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
            }
          }
        };
        showPermissionRationale(explanation, listener);
      } else {
        // Request the permission. Wait for response in a callback.
        ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
      }
    } else {
      // Permission has already been granted
      // Set as wallpaper!
      setAsWallpaper(viewPager.getCurrentItem());
    }
  }
  
  /**
   * Update the caption visibility state for a fragment at a specific index
   */
  private void updateFragmentCaption(int index, boolean visible, boolean animate) {
    // Indexes outside 0..count-1 are ignored, which covers index + 1 past the last page in
    // onPageScrolled.
    if ((index >= 0) && (index < pagerAdapter.getCount())) {
      // instantiateItem hands back the adapter's fragment for this index, creating it if needed,
      // and refreshes fragmentCache as a side effect.
      PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, index);
      
      if (frag != null) {
        frag.setCaptionVisible(visible, animate);
      }
    }
  }
  
  /**
   * Copies the asset in 8 KB chunks until read returns -1, then closes both streams in finally.
   * Any IOException is logged and rethrown, so the caller treats the whole save as failed.
   */
  private static void copyAssetToFile(AssetFileDescriptor source, File targetFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    
    try {
      in = new BufferedInputStream(source.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(targetFile));

      byte[] buffer = new byte[8192];
      int length;
      while ((length = in.read(buffer)) != -1) {
        out.write(buffer, 0, length);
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
  
  private void showPermissionRationale(String explanation, DialogInterface.OnClickListener listener) {
    // OK and Cancel share the listener; it tells them apart by the button constant.
    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
    dialog.create().show();
  }
  
  /**
   * Returns an ACTION_SEND intent for the photo at index, or null when sharing is off, the index
   * has no asset, or any step of the copy fails. The asset is copied to the app's private files
   * directory under "<current millis><ext>" and exposed through the file provider at authority
   * "<package>.provider", with a read grant so the receiving app can open it.
   */
  private Intent buildShareIntent(int index) {
    Intent result = null;
    
    if (shareEnabled) {
      result = new Intent(android.content.Intent.ACTION_SEND);
      
      result.setType("image/*");
        
      String imageAsset = getPhotoAssetPath(index);
      
      if (imageAsset != "") {
        // Extension runs from the last dot of the asset path, e.g. ".png".
        String extension = imageAsset.substring(imageAsset.lastIndexOf("."));
        String fileName = System.currentTimeMillis() + extension;
        File saveFile = new File(getFilesDir(), fileName);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        
        try {
          // Save the image asset to a temporary file
          inputStream = getAssets().open(imageAsset);
          byte[] buffer = new byte[1024];
          int bytesRead=0;
          outputStream = new FileOutputStream(saveFile);
          // Stops at end of stream (-1) and also on a zero-length read.
          while ((bytesRead = inputStream.read(buffer, 0, 1024)) > 0) {
              outputStream.write(buffer, 0, bytesRead);
          }
          outputStream.close();
          inputStream.close();
          
          // Share the temporary file through the file provider
          Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", saveFile);
          
          result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          result.putExtra(android.content.Intent.EXTRA_STREAM, shareUri);
        } catch (Exception ex) {
          // Any failure, including from the file provider, drops the whole intent so callers start
          // nothing.
          result = null;
        } finally {
          // A failed copy leaves neither stream open.
          try {
            if (outputStream != null) {
              outputStream.close();
            }
            if (inputStream != null) {
              inputStream.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } else {
        result = null;
      }
    }
    
    return result;
  }
  
  private Intent createShareChooser(int index) {
    Intent result = null;
    
    if (shareEnabled) {
      // A null intent from buildShareIntent yields a null chooser, which both callers check before
      // starting.
      Intent shareIntent = buildShareIntent(index);
      
      if (shareIntent != null) {
        result = Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    
    return result;
  }
  
  /**
   * Return the asset path for the photo at a specified page index
   */
  private String getPhotoAssetPath(int index) {
    String photoPath = "";
    
    // Re-read from resources on every call rather than cached.
    String[] photoFileArray = getResources().getStringArray(R.array.Photogallery_1616322774_43474c66eb_photo_files);
    
    // Out-of-range indexes and empty entries leave the result "", which every caller tests before
    // using the path.
    if ((index >= 0) && (index < photoFileArray.length) && (photoFileArray[index] != "")) {
      // Paths are relative to the assets root, e.g. entry "p1.jpg" becomes
      // Photogallery_1616322774_43474c66eb/gallery_1/p1.jpg; getItem builds the same shape.
      photoPath = "Photogallery_1616322774_43474c66eb" + "/" + "gallery_1" + "/" + photoFileArray[index];
    }
    
    return photoPath;
  }
  
  /**
   * Set the photo at the specified page index as system wallpaper.
   */
  private void setAsWallpaper(int index) {
    // From Gingerbread on, or when ManufacturerHelper.requiresChooser is true, the user picks the
    // handling app through launchSetAsIntent; only older devices without that requirement reach
    // the direct setStream branch.
    if (wallpaperSupported) {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
           || ManufacturerHelper.requiresChooser()) {
        // Let the user pick an app through the "set as" chooser.
        launchSetAsIntent(index);
      }
      else {
        // Otherwise set the wallpaper stream directly.
        String imageAsset = getPhotoAssetPath(index);
        
        if (imageAsset != "") {
          try {
            // Raised before setStream so the wallpaper-changed broadcast, whenever it arrives,
            // finds it set.
            wallpaperSetPending = true;
            InputStream stream = getResources().getAssets().open(imageAsset);
            
            try {
              WallpaperManager.getInstance(this).setStream(stream);
            }
            finally {
              stream.close();
            }
          } catch (IOException e) {
            wallpaperSetPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }
  
  /**
   * Saves a copy into the gallery, resolves it to a MediaStore content Uri and offers an
   * ATTACH_DATA chooser so the user sets it through another app. If either the save or the lookup
   * gives null it stops, the first with a failure toast. When no activity accepts the chooser it
   * uses ManufacturerHelper's fallback if one exists, else writes the asset straight to
   * WallpaperManager.
   */
  private void launchSetAsIntent(int index) {
    if (wallpaperSupported) {
      String imageAssetFileName = getPhotoAssetPath(index);
      
      if (imageAssetFileName != "") {
        // wallpaperSupported is true inside this guard, so the copy is always saved under a
        // "wallpaper" base name.
        Uri imageUri = saveImageToGallery(index, wallpaperSupported);
        if (imageUri == null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        String fileName = imageUri.getPath();
        File file = new File(fileName);
        
        // A content Uri is used because receiving apps get access through the read and write grant
        // flags added below.
        Uri uri = getMediaStoreUri(this, file);
        
        // First use the ATTACH_DATA intent in a "generic" way.
        if (uri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          
          intent.setDataAndType(uri, "image/*");
          // Repeats the type as a "mimeType" extra next to the typed data.
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          
          Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // The chooser is started in a new task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException ex) {
            // No activity handles the ATTACH_DATA intent. Try the fallback handler,
            // otherwise set the wallpaper stream directly.
            if (ManufacturerHelper.hasWallpaperFallback()) {
              ManufacturerHelper.startWallpaperFallback(this);
            } else {
              try {
                String imageAsset = getPhotoAssetPath(index);
                
                if (imageAsset != "") {
                  // Only this direct fallback raises the pending flag on the chooser route, so
                  // only it produces the success toast.
                  wallpaperSetPending = true;
                  InputStream stream = getResources().getAssets().open(imageAsset);
                  
                  try {
                    WallpaperManager.getInstance(this).setStream(stream);
                  }
                  finally {
                    stream.close();
                  }
                }
              } catch (IOException e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              } catch (NullPointerException npe) {
                // Ignored
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Page change listener
   */
  @Override
  public final void onPageScrollStateChanged(int index) { }
  
  @Override
  public final void onPageScrolled(int index, float scroll, int scrollPixels) {
    // For smooth scrolling...update the caption of the incoming right fragment to make
    // transition happen while the user scrolls
    updateFragmentCaption(index, captionsVisible, false);
    // Called on every scroll step for both the page at index and the one to its right, so the page
    // sliding in already matches the caption state; on the last page index + 1 equals getCount and
    // is ignored.
    updateFragmentCaption(index + 1, captionsVisible, false);
  }
  
  @Override
  public final void onPageSelected(int index) {
    viewPager.pageState = null;
    updateFragmentCaption(index, captionsVisible, false);
  }
  
  /**
   * PagerAdapter for all of the PhotoViewerFragment instances. The photo files, titles
   * and captions are read from the gallery's string array resources.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps each position to a weak reference to the fragment last instantiated there, so the cache
     * does not keep removed fragments alive. onOptionsItemSelected reads it to push caption
     * changes to pages other than the current one. References are cleared rather than removed, so
     * the map holds at most one key per position ever shown.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
    
    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Clearing the reference makes the caption loop skip this position until it is instantiated
      // again.
      WeakReference<Fragment> weakRef = fragmentCache.get(position);
      
      if (weakRef != null) {
        weakRef.clear();
      }
    }
    
    @Override
    public final int getCount() {
      // The page count is the length of the photo-files array, read fresh on each call.
      return getResources().getStringArray(R.array.Photogallery_1616322774_43474c66eb_photo_files).length;
    }
    
    @Override
    public final Fragment getItem(int index) {
      // Requires the title and caption arrays to have at least as many entries as the photo-files
      // array, since all three are indexed with the same index. Each new fragment starts with the
      // current captionsVisible, so pages built after a toggle already match it.
      PhotoViewerFragment frag = null;
      
      Resources res = getResources();
      if (res != null) {
        String[] photoList = res.getStringArray(R.array.Photogallery_1616322774_43474c66eb_photo_files);
        String[] photoTitleList = res.getStringArray(R.array.Photogallery_1616322774_43474c66eb_photo_titles);
        String[] photoCaptionList = res.getStringArray(R.array.Photogallery_1616322774_43474c66eb_photo_captions);
        
        if (photoList != null && photoTitleList != null && photoCaptionList != null) {
          frag = PhotoViewerFragment.newInstance("Photogallery_1616322774_43474c66eb" + "/" + "gallery_1" + "/" + 
                                              photoList[index], photoTitleList[index], photoCaptionList[index],
                                              captionsVisible, imageLoader);
        }
      }
      
      return frag;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // Keep track of the last instantiated fragment so that we can notify them about
      // caption state changes
      Object o = super.instantiateItem(container, position);
      if (o != null) {
        // The cast holds because getItem only creates PhotoViewerFragment instances.
        PhotoViewerFragment photoViewerFrag = (PhotoViewerFragment)o;
        // Any earlier reference for this position is cleared before the new one replaces it.
        WeakReference<Fragment> currentFrag = fragmentCache.get(position);
        
        if (currentFrag != null) {
          currentFrag.clear();
        }
        
        fragmentCache.put(position, new WeakReference<Fragment>(photoViewerFrag));
      }
      
      return o;
    }
  
  }
  
  /**
   * Broadcast receiver for listening to the system wallpaper changed intent.
   * This is used to provide a toast/message box when the wallpaper has been
   * changed.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver {
    
    /**
     * Private, so only the enclosing activity creates it.
     */
    private WallpaperChangeReceiver() { }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Only show the message if there is a wallpaper change pending
      if (wallpaperSetPending) {
        // Any wallpaper change arriving while the flag is set shows the toast, then the flag is
        // cleared so later changes stay silent.
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetPending = false;
      }
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean getHandleCustomWindowColor() {
    return (false);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected int getDetailOverridesResId() {
    int detailOverridesResId = super.getDetailOverridesResId();
    // Maps the two unpinned detail styles to their pinned counterparts; any other style is
    // returned unchanged.
    if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
      detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
    }
    
    return (detailOverridesResId);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected String getActivityTypeForAnalytics() {
    return ("Photo");
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected String getActivityTitleForAnalytics() {
    return (getString(R.string.Photogallery_1616322774_43474c66eb_activity_title));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getParentClassNamesArray() {
    return (getResources().getStringArray(R.array.activity_000_classes));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean isDetailActivity() {
    return (true);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean isParentReachable() {
    return (parentChecker.isReachable(this, "material"));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean isToolbarEnabled() {
    return (true);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int currPosition = viewPager.getCurrentItem();
    boolean handled = false;
    
    if (currPosition != -1) {
      // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
      // is marked handled with no action, and groups 1–3 count as handled even when their feature
      // is off; all other groups go to super.
      switch (item.getGroupId()) {
      case 1: /* Set as wallpaper */
        if (wallpaperSupported) {
          // savePhotoWithPermission reads the current page itself instead of using currPosition.
          savePhotoWithPermission();
        }
        handled = true;
        
        break;
        
      case 2:
        handled = true;
        break;
        
      case 3: /* Share */
        if (shareEnabled) {
          Intent intent = createShareChooser(currPosition);
          if (intent != null) {
            startActivity(intent);
          }
        }
        handled = true;
        
        break;
      }
    }
    
    if (handled) {
      return (true);
    }
    
    return (super.onContextItemSelected(item));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setToolbarTitle(R.string.Photogallery_1616322774_43474c66eb_activity_title);
    
    // Restore the caption visibility state
    captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
    
    // Image loader handed to the photo fragments
    imageLoader = ImageLoader.getInstance(this);
    
    // Register to be notified when the system wallpaper has changed.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperChangedReceiver, filter);
    
    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    
    viewPager = (PhotoViewPager)findViewById(R.id.pager);
    
    // 16 dp converted to pixels for the gap between pages, e.g. 32 px at a display density of 2.0.
    int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    viewPager.setPageMargin(pageMargin);
    
    // captionsVisible and imageLoader are set above because getItem reads them whenever the pager
    // builds pages.
    viewPager.setAdapter(pagerAdapter);
    
    viewPager.setOnPageChangeListener(this);
    
    // Open at the page index passed in the intent, if any
    if (restoreIndexEnabled) {
      Intent intent = getIntent();
      Bundle intentExtras = intent.getExtras();
      
      // Missing extras or a missing key give -1, which leaves the pager at page 0; otherwise it
      // jumps there without animation.
      int resumeIndex = (intentExtras != null) ? intentExtras.getInt("index_position", -1) : -1;
      if (resumeIndex != -1) {
        viewPager.setCurrentItem(resumeIndex, false);
      }
    }
    
    // Show an ad in the content area of the activity.
    LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
    AdLoader.loadBanner(this, adLayout, AdConfig.AdPlacements.CONTENT);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    
    menu.setHeaderTitle(R.string.photo_context_menu_title);
                        
    if (wallpaperSupported) {
      // Group ids 1 and 3 set here are what onContextItemSelected switches on.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
        
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }
  
  /**
   * Photo viewer options menu
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
    
    if (menu != null) {
      // With captionsDefault false the captions toggle is never offered, so captionsVisible only
      // changes through saved state.
      if (!captionsDefault) {
        menu.removeItem(R.id.captions);
      }
      
      if (!wallpaperSupported) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    
    if (shareEnabled) {
      // The share item is added in code in group 0 and always shown as a toolbar action with an
      // icon; onOptionsItemSelected matches it by R.id.share.
      MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (menuItem != null) {
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      }
      
      if (menuItem != null) {
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    
    return (super.onCreateOptionsMenu(menu));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    
    LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
    // Loads the content-area banner again when the delayed ad load fires.
    AdLoader.loadBanner(this, adLayout, AdConfig.AdPlacements.CONTENT);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    
    // Unregister receiver for wallpaper changes.
    unregisterReceiver(wallpaperChangedReceiver);
  }
  
  /**
   * Handle options menu item selection
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    
    // The captions toggle animates only the visible page; the loop below updates other cached
    // pages without animation and skips positions whose fragment is cleared or collected.
    switch (item.getItemId()) {
    case R.id.captions:
      // Toggle the caption visibility state
      captionsVisible = !captionsVisible;
      
      int currFragmentIndex = viewPager.getCurrentItem();
      
      // Animate caption state change for current visible fragment
      updateFragmentCaption(currFragmentIndex, captionsVisible, true);
      
      // Update caption of any hidden fragments
      for (int i = 0; i < pagerAdapter.getCount(); i++) {
        WeakReference<Fragment> weakRef = pagerAdapter.fragmentCache.get(i);
        Fragment frag = (weakRef != null) ? weakRef.get() : null;
        
        PhotoViewerFragment photoViewerFrag = (PhotoViewerFragment)frag;
        // The current page is skipped because it was already animated above.
        if (i != currFragmentIndex && photoViewerFrag != null) {
          photoViewerFrag.setCaptionVisible(captionsVisible, false);
        }
      }
      
      handled = true;
      break;
    
    case R.id.set_as_wallpaper:
      // This item exists only when wallpaperSupported is true, since onCreateOptionsMenu removes
      // it otherwise.
      savePhotoWithPermission();
      handled = true;
      break;
    
    case R.id.share:
      Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
      if (shareChooser != null) {
        startActivity(shareChooser);
      }
      handled = true;
      break;
    }
    
    // Allow normal resource ID handling to run for unknown menu item
    if (!handled) {
      handled = super.onOptionsItemSelected(item);
    }
    
    return (handled);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onPause() {
    super.onPause();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      // Code 2 is the one savePhotoWithPermission uses; denial or cancellation (empty arrays) does
      // nothing, and this code never reaches super.
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          
          // Permission was granted! Set photo as wallpaper!
          setAsWallpaper(viewPager.getCurrentItem());
          
        }
        return;
      }
    }
    
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedState) {
    if (savedState != null) {
      // A missing key gives true, matching the saved-state read in onCreate.
      captionsVisible = savedState.getBoolean("CaptionState", true);
    }
    
    super.onRestoreInstanceState(savedState);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onResume() {
    super.onResume();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    
    if (outState != null) {
      // Save the captions visibility state
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onStart() {
    super.onStart();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onStop() {
    super.onStop();
  }
}
