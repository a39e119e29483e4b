/*
 * Shows a grid of gallery thumbnails read from app assets, and a long-press menu offers to set a
 * photo as wallpaper or share it. Tapping a thumbnail calls onValueSelected on the activity with
 * the grid position, which opens a detail activity. The wallpaper action first checks
 * write-storage permission and keeps the item index in pendingItemId, so
 * onRequestPermissionsResult can resume it. setWallpaper then either streams the asset to
 * WallpaperManager or, on Gingerbread and later or when ManufacturerHelper asks for it, copies the
 * asset to the public pictures folder, finds or adds it in the media store and opens an
 * attach-data chooser. wallpaperPending is set before a direct write and cleared by the
 * wallpaper-changed receiver, which shows the success toast.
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

/** Photo gallery index activity showing the thumbnails in a grid. */
public class Photogallery_1616321892_67cf2907eb extends AndromoActivity implements ValueListener {

    /** Whether setting an image as wallpaper is offered */
    private static boolean wallpaperEnabled = (!DeviceCheck.isWallpaperUnsupported());

    /** Whether sharing an image is offered */
    private static boolean shareEnabled = true;

    /** Parent activity evaluation */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /** Used layout manager */
    protected RecyclerView.LayoutManager layoutManager;

    /** Main layout view */
    protected RecyclerView recyclerView;

    /** Data adapter to provide data to the view */
    ThumbnailAdapter adapter;

    /** Request code for permissions requests */
    int permissionRequestCode;

    /** Item id waiting for the permission result */
    private int pendingItemId;

    /** Application identifier, looked up on creation */
    int appId = -1;
    
    /** Index of the selected item; initially none */
    private int selectedIndex = -1;

    /** Pending wallpaper setup flag */
    private boolean wallpaperPending = false;

    /** Wallpaper change broadcast receiver */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	
	/** The width of the columns in the view */
	private int columnWidth = 0;
	
	/** The computed number of columns depending on the display size */
	private int columnCount = 0;
	
	 /** Index of the used layout */
    private int layoutMode = 1;

    /** 
     * Sets up the selected image from the list as the desktop wallpaper.
     * Older devices get it set directly, the others go through the chooser.
     */
    private void setWallpaper(int itemIndex) {
    	InputStream wallpaperStream;
    	    	
    	if (wallpaperEnabled == false) return;
    	
    	// Gingerbread and later, or devices flagged by ManufacturerHelper, go through
    	// attachWallpaper; the direct WallpaperManager write below runs only on older devices that
    	// are not flagged.
    	if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (ManufacturerHelper.requiresChooser())) {
    		attachWallpaper(itemIndex);
    		return;
    	}
    	    	
    	// getAssetPath yields "" when the array entry is empty, and then nothing is done.
    	String fileName = getAssetPath(itemIndex);
    	if (fileName == "") return;
    	
		try {
			// Set before the write so that the WallpaperChangedReceiver shows the success toast
			// when the system broadcasts the change; an IOException resets it because no change
			// happens.
			wallpaperPending = true;
			wallpaperStream = getResources().getAssets().open(fileName);
			WallpaperManager wm = WallpaperManager.getInstance(this);
			try {
				wm.setStream(wallpaperStream);
			} finally {
				// Closing in finally releases the asset stream even when setStream throws; that
				// exception then reaches the outer catch.
				wallpaperStream.close();
			}
		} catch (IOException e) {
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			return;
		}
    }

    /** Opens the Setup image dialog for user selection of the app responsible for image handling */
	private void attachWallpaper(int itemIndex) {
		if (wallpaperEnabled == false) return;
    	InputStream wallpaperStream;

        String fileName = getAssetPath(itemIndex);
    	if (fileName == "") return;
    	
    	// prepareImageUri copies the asset to external storage and returns a file uri; null means
    	// there was no path or the copy failed, which is reported as a failure.
    	Uri imageUri = prepareImageUri(itemIndex, wallpaperEnabled);
    	if (imageUri == null) {
    		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    		return;
    	}
    	   	
    	// The intent carries the media store content uri of the copied file rather than its file
    	// uri; if the file can be neither found nor added, the action ends without a message.
    	Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));
    	if (mediaUri == null) return;
    	
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(mediaUri, "image/*");
		intent.putExtra("mimeType", "image/*");
		// These grant flags pass read and write access to the media uri on to whichever app the
		// user picks in the chooser.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		
		Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			startActivity(chooserIntent);
		} catch (ActivityNotFoundException e) {
	    	// If no app handles ACTION_ATTACH_DATA, a manufacturer-specific fallback is started
	    	// when one exists; otherwise the asset is streamed directly to WallpaperManager, as in
	    	// setWallpaper.
	    	if (ManufacturerHelper.hasWallpaperFallback()) {
	    		ManufacturerHelper.startWallpaperFallback(this);
	    		return;
	    	}

			try {
				if (fileName != "") {
					wallpaperPending = true;
					wallpaperStream = getResources().getAssets().open(fileName);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					try {
						wm.setStream(wallpaperStream);
					} finally {
						wallpaperStream.close();
					}
					return;
				}
			} catch (NullPointerException e2){
				return;
			} catch (IOException e2) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
		}
	}

	/**
	 * Copies the appropriate asset into the public pictures directory 
	 * and returns the file uri of the copy. 
	 * 
	 * @param itemIndex Index of the target item in the list
	 * @param forWallpaper if True then the asset is prepared for wallpaper. 
	 */
 	private Uri prepareImageUri(int itemIndex, boolean forWallpaper){
 		File wallpaperDirectory;
 		 		
    	String assetPath = getAssetPath(itemIndex);
    	if (assetPath == "") return null;
 		
 		String assetFileName;
 		String fileUri;
 		
 		Uri assetUri = Uri.parse(assetPath);
 		if (assetUri == null) return null;
 		 		
 		assetFileName = assetUri.getLastPathSegment();
		// The extension keeps its leading dot; for example "sunset.jpg" gives ".jpg".
		String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
 		
 		String outputName = assetFileName;
 		// For wallpaper the stem is always "wallpaper" plus the asset's extension, so "sunset.jpg"
 		// becomes "wallpaper.jpg", or "wallpaper1.jpg" if that name is taken.
 		if (forWallpaper == false) {
     		if ((assetFileName == null) || ("".equals(assetFileName))) {
         		outputName = "image";
        		extension = ".jpg";
     		}
 		} else {
     		if ((assetFileName == null) || ("".equals(assetFileName))) {
         		extension = ".jpg";
         		outputName = "wallpaper";
     		} else {
     			extension = assetFileName.substring(assetFileName.lastIndexOf("."));
     			outputName = "wallpaper";
     		}
 		}

 		// Froyo and later use the public Pictures directory API; older builds form the same path
 		// by hand under the external storage root. Both end in an "HD Wallpaper" subfolder.
 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
 			wallpaperDirectory =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
 		  	              File.separator + "HD Wallpaper");
 		} else {
 	 		wallpaperDirectory = new File(Environment.getExternalStorageDirectory() +
 			  	              File.separator + "Pictures" +
 	 		                  File.separator + "HD Wallpaper");
 		}
 		 		
 		// Creates the folder and any missing parents the first time an image is copied.
 		if (wallpaperDirectory.exists() == false) {
 			wallpaperDirectory.mkdirs();
 		}
 		 		
 		fileUri = wallpaperDirectory.getAbsolutePath();

 		if (fileUri != null) {
 			fileUri = makeUniqueFileUri(fileUri, outputName, extension);
 		}

 		File outputFile = null;
 		Uri outputUri = null;
 		if (fileUri != null) {
 			outputUri = Uri.parse(fileUri);
 			
 			if (outputUri != null) {
 	 			outputFile = new File(outputUri.getPath());
 			}
 		}
 		
 		if (outputFile != null) {
 			try {
 				// openFd reads the asset through a file descriptor; after the copy, the media
 				// scanner broadcast asks the system to index the new file.
 				copyAssetToFile(getResources().getAssets().openFd(assetPath), outputFile);
 				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
 			} catch (IOException e) {
 				e.printStackTrace();
 				// No copy was made, so there is no uri to hand on.
 				return null;
 			}
 		}
 			
 		return outputUri;
 	}

 	/** Locates or inserts the image with the given file in the media content database. */
 	private static Uri findOrInsertMediaUri(Context context, File targetFile) {
 	    Uri result = null;
 	    String filePath = targetFile.getAbsolutePath();
 	    
 	    // Looks for an images row whose DATA column equals the file's absolute path and fetches
 	    // only its _ID.
 	    Cursor mediaCursor = context.getContentResolver().query(
 	    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
 	            new String[] { MediaStore.Images.Media._ID },
 	            MediaStore.Images.Media.DATA + "=? ",
 	            new String[] { filePath }, null);

 	    // A matching row gives EXTERNAL_CONTENT_URI with the id appended; for example id 42 ends
 	    // in ".../images/media/42".
 	    if ((mediaCursor != null) && mediaCursor.moveToFirst()) {
 	        int mediaIndex = mediaCursor.getColumnIndex(MediaStore.Images.Media._ID);
 	        int id = mediaCursor.getInt(mediaIndex);
 	        result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
 	        
 	    } else if (targetFile.exists()) {
 	        ContentValues values = new ContentValues();
 	        values.put(MediaStore.Images.Media.DATA, filePath);
 	        result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
 	    }
 	    // The cursor is closed on both branches, after any id has been read from it.
 	    if (mediaCursor != null) {
 	        mediaCursor.close();
 	    }
 	    
 	    return result;
 	}
 	
 	/** 
 	 * Generates unique file path to store the asset using the given parameters.
 	 * 
 	 * @param outPath	Target directory path. 
 	 * @param outFileName File name stem.
 	 * @param extension File name extension.
 	 *   
 	 * @return Unique file path for the given parameters.
 	 */
 	private static String makeUniqueFileUri(String outPath, String outFileName, String extension){
 		int fileIndex;
 		String result;
 		
 		String uniqueFileName = outFileName + extension;
 		
 		File fileEntry = new File(outPath, uniqueFileName);
 		// Numbered names are tried until one is free: if "wallpaper.jpg" and "wallpaper1.jpg"
 		// exist, the index goes 1 then 2 and "wallpaper2.jpg" is chosen. The plain name is tried
 		// first, so no name ever gets a 0 suffix.
 		fileIndex = 0;
 		while (fileEntry.exists()) {
 			fileIndex++;
 			uniqueFileName = outFileName + fileIndex + extension;
 			fileEntry = new File(outPath, uniqueFileName);
 		}
 		
 		// The file is only checked for existence, not created; the copy writes it later.
 		result = "file://" + outPath + File.separator + uniqueFileName;
 		
 		return result;
 	}
 	
 	/** Writes the given asset to the target file entry. */ 
 	private static void copyAssetToFile(AssetFileDescriptor inAfd, File outFile) throws IOException {
 	   	// Copies in 8 KB chunks until read returns -1 at the end of the asset.
 	   	byte[]buf = new byte[8192];
 	   	int len;
 	    InputStream is = null;
 	    OutputStream os = null;
 	    try {
 	        is = new BufferedInputStream(inAfd.createInputStream());
 	        os = new BufferedOutputStream(new FileOutputStream(outFile));
 	        while ((len = is.read(buf)) != -1) {
 	            os.write(buf, 0, len);
 	        }
 	    } catch (IOException e) {
 	        // The failure is logged and then rethrown, so prepareImageUri sees it and returns
 	        // null.
 	        e.printStackTrace();
 	        throw e;
 	    } finally {
 	        // Both streams are closed in finally whether or not the copy worked; an error while
 	        // closing is also logged and rethrown.
 	        try {
 	            if (is != null) {
 	                is.close();
 	            }
 	            if (os != null) {
 	                os.close();
 	            }
 	        } catch (IOException e) {
 	            e.printStackTrace();
 	            throw e;
 	        }
 	    }
 	}

 	/** 
 	 * This method provides the path to the asset indicated by the given id.
 	 * 
 	 * @param	eventPosition Index of the entry in the array of strings. 
 	 * @return	Full path of the target asset.  
 	 */
	private String getAssetPath(int eventPosition) {
		String result;
		
		result = "";
		
		// The array is read from resources on every call. The index must lie within its bounds,
		// and grid positions index it, so it must list the same photos in the same order as the
		// thumbnail array the adapter uses.
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files);
		if (photoFiles[eventPosition] != ""){
			// Turns an entry such as "a.jpg" into
			// "Photogallery_1616321892_67cf2907eb/gallery_2/a.jpg", a path relative to the assets
			// root.
			result = "Photogallery_1616321892_67cf2907eb/gallery_2/" + photoFiles[eventPosition];
		}
		
		return result;
	}
	
    @Override
	public final void onValueSelected(int itemIndex) {
		try {
	       	// The detail activity class is looked up by name at run time; if it is absent, the
	       	// exception is swallowed and the tap does nothing.
	       	Class<?> detailActivityClass = Class.forName(
	    			"com.dradaza.wallpaper.hd.background.Photogallery_1616321892_67cf2907eb_Content");
        	Intent intent = new Intent(Photogallery_1616321892_67cf2907eb.this, detailActivityClass);
        	// CLEAR_TOP reuses an existing detail activity in the back stack, and "index_position"
        	// carries the tapped position.
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", itemIndex);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {}	
	}
	
	/** Returns the text to be used as title on the activity for analytics tracking. */
	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1616321892_67cf2907eb_activity_title);
	}
	
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}
	
	/** Returns the text to be used as category for analytics tracking. */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	/** Extracts the list of the class names from the string resource and returns it to the caller. */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor(){
		return false;
	}
	
	@Override 
	protected boolean isDetailActivity(){
		return false;
	}

   	@Override
	protected boolean isToolbarEnabled() {
   		return true;
	}

    /**
     * Called when the activity is first created. 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The receiver is registered here and unregistered in onDestroy, not in the pause or
		// resume callbacks, so it still gets the wallpaper-changed broadcast while another app or
		// the chooser is in front.
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);

        // The app id is looked up only while it still holds the -1 default.
        if (appId == -1) {
            appId = AppIdProvider.getAppId(this);
        }

        this.setToolbarTitle(R.string.Photogallery_1616321892_67cf2907eb_activity_title);
        
        // Get the RecyclerView to hold the thumbnails
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
        	// Calculate column width
        	Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        	// On a 1000x1920 display the width is min(333, 640) = 333 and the count is 1000/333 =
        	// 3. Since 3 is less than 3.003 the count rises to 4, and the final width is 1000/4 =
        	// 250.
        	columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        	columnCount = display.getWidth() / columnWidth;
        			
        	// The comparison with the exact quotient rounds the count up whenever the width does
        	// not divide evenly, so the recomputed column width fits the row.
        	if (columnCount < (double) display.getWidth() / columnWidth) {
        		columnCount++;
        	}
        	columnWidth = display.getWidth() / columnCount;
        	
        	// Setup the layout
    	    recyclerView.setHasFixedSize(true);
    		
    		// layoutMode is initialised to 1, which gives the grid; 0 or any other value would
    		// give a single-column list.
    		switch (layoutMode) {
    		case 0:
    	    	layoutManager = new LinearLayoutManager(this);
    			break;
    		case 1:
            	layoutManager = new GridLayoutManager(this, columnCount);
    			break;
    		default:
    	    	layoutManager = new LinearLayoutManager(this);
    			break;
    		}
    		
    		recyclerView.setLayoutManager(layoutManager);
            		        
            // Each thumbnail is sized to the computed column width, and the activity itself is the
            // listener for taps.
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            
            // Spacing between cells is added only in grid mode.
            if (layoutMode == 1){
        	    recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
        	
            recyclerView.setAdapter(adapter);
        }
        
        // The ad is loaded here once and again each time onDelayedAdLoad runs.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate.
        unregisterReceiver (wallpaperChangedReceiver);
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent chooserIntent = null;
		String assetUrl;
		int itemId;

		// The item id holds the adapter position set in onCreateContextMenu, and the group id
		// selects the action: 1 is wallpaper, 3 is share and 2 does nothing.
		itemId = item.getItemId();
		if (itemId == -1) return super.onContextItemSelected(item);
		
		switch (item.getGroupId()) {
		case 1:
        	if (wallpaperEnabled == false) return true;
        	
    		// The request code and item index are saved before asking for permission so that the
    		// permission result can resume the wallpaper action with the same item.
    		permissionRequestCode = 2;
    		pendingItemId = itemId;
    		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 
				PackageManager.PERMISSION_GRANTED){
    			// When the system says a rationale is due, a dialog explains it and only its
    			// positive button sends the request; cancel drops the action.
    			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    				String rationale = getString(R.string.file_save_permission_request);
    				DialogInterface.OnClickListener listener =
    						new DialogInterface.OnClickListener() {
    							@Override
    							public void onClick(DialogInterface dialog, int which) {
    								if (which == DialogInterface.BUTTON_POSITIVE) {
    									ActivityCompat.requestPermissions(Photogallery_1616321892_67cf2907eb.this,
    											                             new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
    											                             permissionRequestCode);
    								}
    							}
							};
    							
					new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    				return true;
    			}
				// The request uses code 2, the same value stored in permissionRequestCode and
				// handled in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    			return true;
    		}
        	// The permission is already held, so the wallpaper is set right away.
        	setWallpaper(pendingItemId);
			break;
		case 2:
			break;
		case 3:
	    	if (shareEnabled == false) return true;
			// Create intent for sharing the selected image
	    	chooserIntent = null;
	    	
	    	if (shareEnabled == false) return true;
	    	
	        // The stream points at the app's FileAssetProvider authority with the asset path
	        // appended, and it is always typed image/jpeg whatever the file's extension.
	        Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("image/jpeg");
	        
	        assetUrl = getAssetPath(itemId);
	        if (assetUrl != "") {
	            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.dradaza.wallpaper.hd.background.provider.FileAssetProvider/" + assetUrl));
	    		chooserIntent = Intent.createChooser(intent, getString(R.string.share_using));
	        }
	        
			// A chooser is built only when the item has an asset path, so an empty entry shares
			// nothing.
			if(chooserIntent != null){
				startActivity(chooserIntent);
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}

		return true;
	}
    
	/**
	 * These lifecycle and menu overrides only pass through to the base class.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    public void onResume() { 
    	super.onResume();
    }
    
    @Override
    public void onPause() { 
    	super.onPause();
    }

	@Override
    public void onDelayedAdLoad() { 
        super.onDelayedAdLoad();
        
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // After the base class handles the delayed load, the ad is loaded again into the same
        // layout.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	
    	// Code 2 resumes the deferred wallpaper action with pendingItemId if the first result is
    	// granted; a denial or an empty result array leaves it undone.
    	switch (requestCode) {
    	case 2:
    	    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
    	    	setWallpaper(pendingItemId);
    	    }
    	    break;
    		default:
    			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /** Defines the behavior of the wallpaper change broadcast receiver. */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The toast appears only after this activity started a direct write, so wallpaper
            // changes made elsewhere, or through the chooser path, show nothing. The flag is
            // cleared so each request gets one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    
    /** 
     * Adapter to serve data for the displayed grid of items.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
    	private final LayoutInflater inflater;
    	String[] fileNames;
    	Resources resources;
    	private ImageLoader imageLoader;
    	private int thumbSize;
    	private ValueListener listener;
    	
    	int photoIndexFilesId = R.array.Photogallery_1616321892_67cf2907eb_photo_index_files;

    	public ThumbnailAdapter(Context context, int itemWidth, ValueListener listener) {
    		inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
    		resources = context.getResources();
    		// File names are read once at construction, and the item count is the length of this
    		// array.
    		fileNames = resources.getStringArray(photoIndexFilesId);
    		thumbSize = itemWidth;
    		this.listener = listener;
    	}
    	
        @Override
        public final int getItemCount() {
            return fileNames.length;
        }
        
		public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			
			private ValueListener listener;
			
			public ThumbnailViewHolder(View v, int itemWidth, ValueListener listener) {
				super(v);
				this.listener = listener;
				v.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail gets square layout parameters with a side equal to the column
					// width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
				}
			}
			
			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// The holder's current adapter position is handed on as the item index.
					int position = getAdapterPosition();
					listener.onValueSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu pMenu, View pView, ContextMenu.ContextMenuInfo pMenuInfo) {
				int position = getAdapterPosition();
				pMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The menu item id is the position and the group ids 1 and 3 match the cases
					// in onContextItemSelected.
					pMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					pMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}
				
			}
		}
    	
    	@Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    		ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
    		
    		// A holder without a thumbnail view is left unbound.
    		if ((holder == null) || (holder.thumbnail == null)) return;
    		
			String assetPath = "Photogallery_1616321892_67cf2907eb/gallery_2/" + fileNames[i];
			
			ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, assetPath);
			// tag the view with the path it is loading
			holder.thumbnail.setTag(assetPath);
			
			// When loadImage returns a drawable at once, it is shown and the path tag is cleared;
			// otherwise the image is left to the callback built with this view and path.
			BitmapDrawable drawable = imageLoader.loadImage(assetPath, loadCallback);
			
			if (drawable != null) {
				holder.thumbnail.setImageDrawable(drawable);
				holder.thumbnail.setTag(null);
			}
    	}
    	
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        	// The entry is inflated with the parent for layout parameters but not attached, since
        	// RecyclerView attaches item views itself.
        	View v = (LayoutInflater.from(viewGroup.getContext())).inflate(R.layout.index_grid_entry, 
        			                                                       viewGroup, 
        			                                                       false);
        	// Every holder is sized with the width the activity passed in, and taps go to the same
        	// listener.
        	return new ThumbnailViewHolder(v, thumbSize, listener);
        }
    }
 }
