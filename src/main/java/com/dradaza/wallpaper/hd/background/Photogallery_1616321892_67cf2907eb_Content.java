/*
 * Shows a swipeable pager of photos whose asset file names, titles and captions come from parallel
 * string-array resources, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. onCreate wires the adapter, the page listener and a wallpaper-changed receiver; page
 * moves and the captions menu push the shared captionsVisible flag into live fragments, which the
 * adapter tracks by position through weak references. Sharing copies the asset into private
 * storage and hands it out through a FileProvider URI. Setting a wallpaper first passes through
 * checkStoragePermission, possibly a rationale dialog and onRequestPermissionsResult, then either
 * exports the image and opens a "set as" chooser or writes the asset straight to WallpaperManager,
 * with wallpaperSetPending telling the receiver when to show a success toast.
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener in onCreate so that swiping keeps each
 * visible page's caption state in step with captionsVisible.
 */
public class Photogallery_1616321892_67cf2907eb_Content extends AndromoActivity
	implements ViewPager.OnPageChangeListener
{
	/**
	 * Both are assigned in onCreate; every menu, page and wallpaper handler below reads them and
	 * assumes onCreate has run.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;

	int currentIndex = -1;
	/**
	 * Always true here, so the start page is taken from the intent's "index_position" extra
	 * whenever one is given.
	 */
	private boolean restorePosition = true;
	/**
	 * Computed once when the activity is built; it hides the wallpaper menu entries and makes both
	 * wallpaper paths return early.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = false;
	/**
	 * Set to 2 just before the rationale dialog so its click listener requests with the same code
	 * that onRequestPermissionsResult matches.
	 */
	private int permissionRequestCode;

	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	/**
	 * Raised only right before this activity writes the wallpaper itself, so the receiver toasts
	 * for that write and not for changes made elsewhere.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Starts from captionsAvailable (false); onCreate and onRestoreInstanceState replace it from
	 * the "CaptionState" key, defaulting to true when a bundle lacks it.
	 */
	private boolean captionsVisible = captionsAvailable;
	private ImageLoader imageLoader = null;
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * Maps a page index to its asset path; an index outside the photo_files array or an empty
	 * entry yields "", which every caller tests before opening anything. Example: position 0 with
	 * entry "a.jpg" gives "Photogallery_1616321892_67cf2907eb/gallery_2/a.jpg".
	 */
	private String getAssetPath(int position)
	{
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files);
		if ((position >= 0) && (position < photoFiles.length) && (photoFiles[position] != ""))
			return "Photogallery_1616321892_67cf2907eb/gallery_2/" + photoFiles[position];
		return "";
	}

	// Copies the asset behind the descriptor into the given file; I/O errors are printed and rethrown.
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
			throws IOException {
		byte[] buffer;
		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			// Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
			buffer = new byte[8192];
			bufferedInputStream = new BufferedInputStream(descriptor.createInputStream());
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			while (true)
				{
					int count = bufferedInputStream.read(buffer);
					if (count == -1)
						break;
					bufferedOutputStream.write(buffer, 0, count);
				}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (bufferedInputStream != null)
			{
				try
				{
					bufferedInputStream.close();
					if (bufferedOutputStream != null)
						bufferedOutputStream.close(); 
				}
				catch (IOException e)
				{
					e.printStackTrace();
					throw e;
				}
			}
		}
	}
	
	/**
	 * Finds the MediaStore image row whose DATA column equals the file's absolute path and builds
	 * its content URI from _ID, so id 42 gives EXTERNAL_CONTENT_URI/42. With no match it inserts a
	 * row for the file if it exists, and returns null if it does not; the cursor is closed on both
	 * paths.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		String filePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
		if ((cursor != null) && (cursor.moveToFirst()))
		{
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null)
			cursor.close();
		if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	/**
	 * instantiateItem hands back the fragment already held for that position or creates one; the
	 * range check drops -1 and positions at or past the count.
	 */
	private void setFragmentCaptions(int position, boolean visible, boolean animated)
	{
		if ((position >= 0) && (position < this.pagerAdapter.getCount()))
		{
			PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
			if (fragment != null)
				fragment.setCaptionVisible(visible, animated);
		}
	}

	// Appends a growing counter to the name until no file with that name exists in the directory.
	private static String makeUniqueFileUri(String directory, String name, String extension)
	{
		String fileName = name + extension;
		int counter = 0;
		for (File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName))
		{
			counter++;
			fileName = name + counter + extension;
		}
		return "file://" + directory + File.separator + fileName;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1616321892_67cf2907eb_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	protected int getDetailOverridesResId()
	{
		// Replaces the two unpinned detail styles with their pinned counterparts; any other style
		// id passes through unchanged.
		int overridesResId = super.getDetailOverridesResId();
		if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage)
			overridesResId = R.style.DetailOverrides_PinnedNoImage;
		return overridesResId;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the one checker shared by all instances of this activity.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{

		// Dispatches on the group id given in onCreateContextMenu: 1 is wallpaper, 3 is share, 2
		// is consumed with no action, and other groups go to the superclass.
		int position = this.viewPager.getCurrentItem();
		if (position != -1)
		{
			switch (item.getGroupId())
			{
			default:
				return super.onContextItemSelected(item);
			case 1:
				// Wallpaper always goes through the storage permission check, which calls
				// setAsWallpaper itself once permission is held.
				if (wallpaperEnabled)
					checkStoragePermission();

				break;
			case 2:
				break;
			case 3:
				if (shareEnabled)
				{
					Intent shareChooser = createShareChooser(position);
					if (shareChooser != null)
						startActivity(shareChooser);

				}
				break;
			}
			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1616321892_67cf2907eb_activity_title);

		// A restored activity keeps the caption state the user last chose; a fresh start falls
		// back to captionsAvailable.
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		else
			captionsVisible = captionsAvailable;
		imageLoader = ImageLoader.getInstance(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks or unregistering throws.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(this.wallpaperChangedReceiver, filter);
		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.viewPager = (PhotoViewPager)findViewById(R.id.pager);
		// A 16dp margin becomes 32px at density 2.0.
		this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		// A missing extra or -1 leaves the pager on page 0; passing false jumps to the page
		// without a scroll animation.
		if (this.restorePosition)
		{
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null)
				index = extras.getInt("index_position", -1);
			if (index != -1)
				this.viewPager.setCurrentItem(index, false);
		}
		// The banner is loaded here and again in onDelayedAdLoad into the same layout.
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adLayout, AdConfig.AdPlacements.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids 1 and 3 are the values onContextItemSelected switches on, so the two places
		// must change together.
		if (this.wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (this.shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			// Removes inflated items for features that are off; share is instead added in code
			// with id R.id.share, which onOptionsItemSelected handles.
			if (!this.captionsAvailable)
				menu.removeItem(R.id.captions);
			if (!this.wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		if (this.shareEnabled)
		{
			MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (menuItem != null)
			{
				// Keeps share in the toolbar.
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuItem != null)
				{
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adLayout, AdConfig.AdPlacements.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(this.wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{

		case R.id.set_as_wallpaper:
			checkStoragePermission();
			break;

		default:
			 return super.onOptionsItemSelected(item);
		case R.id.captions:
			// The current page animates its caption change, while other fragments still alive in
			// fragmentRefs switch instantly. Example with five pages on page 2: page 2 animates,
			// pages 0, 1, 3 and 4 switch if alive. Pages created later get captionsVisible through
			// getItem.
			captionsVisible = !captionsVisible;
			int position = this.viewPager.getCurrentItem();
			setFragmentCaptions(position, captionsVisible, true);
			for (int j = 0; j < this.pagerAdapter.getCount(); j++)
			{
				Fragment fragment = null;
				WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(j);
				if (fragmentRef != null)
					fragment = fragmentRef.get();
				PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
				if ((j != position) && (photoViewerFragment != null))
					photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
			}
			break;
		case R.id.share:
			Intent shareChooser = createShareChooser(this.viewPager.getCurrentItem());
			if (shareChooser != null)
				startActivity(shareChooser);
			return true;
		}
		// Wallpaper and captions fall through to here, so both report the item as handled.
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// While scrolling, the page at position and the one after it can both be on screen, so
		// both are brought in line with captionsVisible.
		setFragmentCaptions(position, this.captionsVisible, false);
		// On the last page position + 1 equals getCount and is dropped by the range check in
		// setFragmentCaptions.
		setFragmentCaptions(position + 1, this.captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position)
	{
		// Clears the pager's pageState before syncing captions for the page at position.
		this.viewPager.pageState = null;
		setFragmentCaptions(position, this.captionsVisible, false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 is the one checkStoragePermission uses; only the first result is read since one
		// permission is requested, and a denial ends without feedback. Other codes go to the
		// superclass.
		if (requestCode == 2) {

			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(viewPager.getCurrentItem());
			}
			return;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState read.
		if (outState != null)
			outState.putBoolean("CaptionState", this.captionsVisible);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	/**
	 * ACTION_WALLPAPER_CHANGED can come from any wallpaper change; the pending flag limits the
	 * toast to a write started here and is cleared after one toast.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver
	{
		private WallpaperChangedReceiver()
		{
		}

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (Photogallery_1616321892_67cf2907eb_Content.this.wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Photogallery_1616321892_67cf2907eb_Content.this.wallpaperSetPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps a position to the fragment last instantiated there; weak references keep the map
		 * from holding fragments alive, and destroyItem clears them.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
			if (fragmentRef != null)
				fragmentRef.clear();
		}

		@Override
		public final int getCount()
		{
			// Reads the resource array on each call, so the page count always equals the number of
			// photo_files entries.
			return Photogallery_1616321892_67cf2907eb_Content.this.
					getResources().getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Resources resources = Photogallery_1616321892_67cf2907eb_Content.this.getResources();
			if (resources != null)
			{
				// The three arrays are indexed by the same position, so titles and captions need
				// at least as many entries as photo_files.
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_captions);
				if ((photoFiles == null) || (photoTitles == null) || (photoCaptions == null))
				{
					return null;
				}
				return PhotoViewerFragment.newInstance("Photogallery_1616321892_67cf2907eb/gallery_2/" + photoFiles[position],
						photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns an existing or new fragment; the old reference for the
			// position is cleared before the new one replaces it.
			Object object = super.instantiateItem(container, position);
			if (object != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment)object;
				WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
				if (fragmentRef != null)
					fragmentRef.clear();
				this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}
	}


	private Intent createShareChooser(int position) {

		if (!this.shareEnabled)
			return null;

		Intent shareIntent = createShareIntent(position);
		if (shareIntent == null) {
			return null;
		}
		return Intent.createChooser(shareIntent, getString(R.string.share_using));
	}

	private Intent createShareIntent(int position) {
		if (!this.shareEnabled)
			return null;

		// Copies the asset into the app's private files directory under a millisecond-timestamp
		// name that keeps the extension, so asset "x.png" copied at time 12345 becomes
		// "12345.png". It then shares that file through a FileProvider URI whose authority is the
		// package name plus ".provider"; any exception returns null and the caller starts nothing.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		String assetPath = getAssetPath(position);

		if (assetPath != "") {

			String extension = assetPath.substring(assetPath.lastIndexOf("."));
			String fileName = System.currentTimeMillis() + extension;
			File shareFile = new File(getFilesDir(), fileName);
			InputStream inputStream = null;
			FileOutputStream outputStream = null;

			try
			{
				inputStream = getAssets().open(assetPath);
				byte[] buffer = new byte[1024];
				outputStream = new FileOutputStream(shareFile);
				while (true)
				{
					int length = inputStream.read(buffer, 0, 1024);
					// read returns -1 at end of stream; any length of zero or less also stops the
					// copy.
					if (length <= 0) {
						break;
					}
					outputStream.write(buffer, 0, length);
				}
				outputStream.close();
				inputStream.close();
				Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
				// Grants the receiving app read access to the content URI.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
				return shareIntent;
			}
			catch (Exception e)
			{
			}
			finally
			{
				// A failed copy leaves neither stream open.
				try
				{
					if (outputStream != null)
						outputStream.close();
					if (inputStream != null)
						inputStream.close();
				}
				catch (IOException e)
				{
				}
			}

		}
		return null;
	}

	private void checkStoragePermission() {

		// With permission already held, the wallpaper is set at once; otherwise the request result
		// arrives later in onRequestPermissionsResult.
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(Photogallery_1616321892_67cf2907eb_Content.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1616321892_67cf2907eb_Content.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Explain first; the permission is requested once the user confirms.

				showPermissionRationale(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1616321892_67cf2907eb_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});

			} else {

				// No explanation needed, we can request the permission.

				ActivityCompat.requestPermissions(Photogallery_1616321892_67cf2907eb_Content.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			// Permission has already been granted

			setAsWallpaper(viewPager.getCurrentItem());
		}
	}

	private void setAsWallpaper(int position) {
		if (this.wallpaperEnabled)
		{
			// On GINGERBREAD and later, or when ManufacturerHelper requires a chooser, the image
			// goes through the "set as" chooser; otherwise the asset stream is written directly to
			// WallpaperManager.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (ManufacturerHelper.requiresChooser())) {
				attachAsWallpaper(position);
			} else {
				String assetPath = getAssetPath(position);
				if (assetPath != "")
				{
					try
					{
						// Raised before setStream so the broadcast caused by the write finds it
						// set; an IOException lowers it again and shows the failure toast instead.
						this.wallpaperSetPending = true;
						InputStream stream = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(stream);
						} finally {
							stream.close();
						}
					}
					catch (IOException e)
					{
						this.wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Exports the asset to the public pictures folder, resolves a MediaStore content URI for it
	 * and offers an ACTION_ATTACH_DATA chooser. If no activity can take the chooser,
	 * ManufacturerHelper's fallback runs when one exists, else the asset is written directly to
	 * WallpaperManager.
	 */
	private void attachAsWallpaper(int position) {
		if (!this.wallpaperEnabled)
			return;

		String assetPath = getAssetPath(position);
		if (assetPath != "") {

			Uri imageUri = exportImage(position, this.wallpaperEnabled);
			if (imageUri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			File imageFile = new File(imageUri.getPath());
			Uri mediaUri = findOrInsertMediaUri(this, imageFile);
			if (mediaUri != null) {

				Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				attachIntent.setDataAndType(mediaUri, "image/*");
				attachIntent.putExtra("mimeType", "image/*");
				// Grants both read and write access on the content URI to the chosen app.
				attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
				// Starts the chooser in a new task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try
				{

					startActivity(chooserIntent);
				}
				catch (ActivityNotFoundException e)
				{

					if (ManufacturerHelper.hasWallpaperFallback())
					{
						ManufacturerHelper.startWallpaperFallback(this);
					}
					else
					{
						try
						{
							if (assetPath != "")
							{
								try
								{
									this.wallpaperSetPending = true;
									InputStream stream = getResources().getAssets().open(assetPath);
									try {
										WallpaperManager.getInstance(this).setStream(stream);
									} finally {
										stream.close();
									}
									return;
								}
								catch (IOException ioe)
								{
									this.wallpaperSetPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (NullPointerException npe)
						{
						}
					}
				}
			}
		}
	}

	private void showPermissionRationale(String message,
										 DialogInterface.OnClickListener listener) {

		// The same listener serves both buttons; it checks for BUTTON_POSITIVE, so Cancel closes
		// the dialog without requesting anything.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, listener);
		builder.setNegativeButton(android.R.string.cancel, listener);
		builder.create().show();
	}

	// Copies the asset into the public pictures folder under a free name and asks the media scanner to index it.
	private Uri exportImage(int position, boolean forWallpaper) {

		String baseName;
		String extension;
		File targetFile = null;
		String assetPath = getAssetPath(position);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String lastPathSegment = assetUri.getLastPathSegment();
				String assetExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				// For a wallpaper the base name is always "wallpaper" with the asset's extension,
				// so "x.png" becomes "wallpaper.png", then "wallpaper1.png" and so on through
				// makeUniqueFileUri.
				if (forWallpaper) {
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						baseName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						baseName = "wallpaper";
					}
				} else if (lastPathSegment == null || "".equals(lastPathSegment)) {
					baseName = "image";
					extension = ".jpg";
				} else {
					baseName = lastPathSegment;
					extension = assetExtension;
				}


				File picturesDir;
				// From FROYO on, the "HD Wallpaper" folder sits in the public pictures directory;
				// earlier versions build the same Pictures path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator +
							"HD Wallpaper");
				} else {
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +"HD Wallpaper");
				}
				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}
				String fileUri = picturesDir.getAbsolutePath();
				if (fileUri != null)
					fileUri = makeUniqueFileUri(fileUri, baseName, extension);
				Uri targetUri;
				if (fileUri != null) {
					targetUri = Uri.parse(fileUri);
					if (targetUri != null) {
						targetFile = new File(targetUri.getPath());
					}
				} else {
					targetUri = null;
				}
				if (targetFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
						// The scan request makes the copied file visible in the media store, where
						// findOrInsertMediaUri can then find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
					} catch (IOException e) {
						e.printStackTrace();
						// Nothing was copied, so no uri is handed on.
						return null;
					}
				}
				return targetUri;
			}
		}
		return null;
	}
}
