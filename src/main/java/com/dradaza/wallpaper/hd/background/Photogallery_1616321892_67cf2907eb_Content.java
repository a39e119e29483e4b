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

public class Photogallery_1616321892_67cf2907eb_Content extends AndromoActivity
	implements ViewPager.OnPageChangeListener
{
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;

	int currentIndex = -1;
	private boolean restorePosition = true;
	private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = false;
	private int permissionRequestCode;

	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	private boolean wallpaperSetPending = false;
	/**
	 * Takes captionsAvailable's value because that field is declared, and so initialized, above
	 * this one.
	 */
	private boolean captionsVisible = captionsAvailable;
	private ImageLoader viewerConfig = null;
	private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();

	private String getAssetPath(int paramInt)
	{
		String[] arrayOfString = getResources().getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files);
		// An index outside the array gives ""; callers treat "" as "no image".
		if ((paramInt >= 0) && (paramInt < arrayOfString.length) && (arrayOfString[paramInt] != ""))
			return "Photogallery_1616321892_67cf2907eb/gallery_2/" + arrayOfString[paramInt];
		return "";
	}

	// Copies the asset behind the descriptor into the given file; I/O errors are printed and rethrown.
	private static void copyAssetToFile(AssetFileDescriptor paramAssetFileDescriptor, File paramFile)
			throws IOException {
		byte[] arrayOfByte;
		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			// Copies in 8 KB chunks until read reports end of stream.
			arrayOfByte = new byte[8192];
			bufferedInputStream = new BufferedInputStream(paramAssetFileDescriptor.createInputStream());
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile));
			while (true)
				{
					int i = bufferedInputStream.read(arrayOfByte);
					if (i == -1)
						break;
					bufferedOutputStream.write(arrayOfByte, 0, i);
				}
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
			throw localIOException;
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
				catch (IOException localIOException4)
				{
					localIOException4.printStackTrace();
					throw localIOException4;
				}
			}
		}
	}
	
	/**
	 * Returns the MediaStore content URI whose _data column equals the file's absolute path. If no
	 * row exists but the file does, a new row is inserted. Returns null when neither holds.
	 */
	private static Uri findOrInsertMediaUri(Context paramContext, File paramFile)
	{
		String str = paramFile.getAbsolutePath();
		Cursor localCursor = paramContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { str }, null);
		if ((localCursor != null) && (localCursor.moveToFirst()))
		{
			int i = localCursor.getInt(localCursor.getColumnIndex("_id"));
			localCursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i));
		}
		if (localCursor != null)
			localCursor.close();
		if (paramFile.exists())
		{
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("_data", str);
			return paramContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
		}
		return null;
	}

	private void setFragmentCaptions(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
	{
		if ((paramInt >= 0) && (paramInt < this.pagerAdapter.getCount()))
		{
			// instantiateItem returns the existing fragment for this position or creates one, and
			// also records it in fragmentRefs.
			PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, paramInt);
			if (localPhotoViewerFragment != null)
				localPhotoViewerFragment.setCaptionVisible(paramBoolean1, paramBoolean2);
		}
	}

	// Appends a growing counter to the name until no file with that name exists in the directory.
	private static String makeUniqueFileUri(String paramString1, String paramString2, String paramString3)
	{
		String str = paramString2 + paramString3;
		int i = 0;
		for (File localFile = new File(paramString1, str); localFile.exists(); localFile = new File(paramString1, str))
		{
			i++;
			str = paramString2 + i + paramString3;
		}
		return "file://" + paramString1 + File.separator + str;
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
		int i = super.getDetailOverridesResId();
		// Unpinned detail styles are swapped for their pinned counterparts; any other style is
		// returned unchanged.
		if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			i = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (i == R.style.DetailOverrides_UnpinnedNoImage)
			i = R.style.DetailOverrides_PinnedNoImage;
		return i;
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
		return helper.isReachable(this, "material");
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
	public boolean onContextItemSelected(MenuItem paramMenuItem)
	{

		int i = this.viewPager.getCurrentItem();
		if (i != -1)
		{
			// Group ids match onCreateContextMenu: 1 is wallpaper, 3 is share. Group 2 is consumed
			// without an action.
			switch (paramMenuItem.getGroupId())
			{
			default:
				return super.onContextItemSelected(paramMenuItem);
			case 1:
				if (wallpaperEnabled)
					checkStoragePermission();

				break;
			case 2:
				break;
			case 3:
				if (shareEnabled)
				{
					Intent localIntent = createShareChooser(i);
					if (localIntent != null)
						startActivity(localIntent);

				}
				break;
			}
			return true;
		}

		return super.onContextItemSelected(paramMenuItem);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		setToolbarTitle(R.string.Photogallery_1616321892_67cf2907eb_activity_title);

		boolean bool;
		// With saved state and no stored flag, captions default to visible; a fresh start uses
		// captionsAvailable.
		if (paramBundle != null)
			bool = paramBundle.getBoolean("CaptionState", true);
		else
			bool = captionsAvailable;
		captionsVisible = bool;
		viewerConfig = ImageLoader.getInstance(this);
		IntentFilter localIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		// Registered here and unregistered in onDestroy; keep the two in matching lifecycle
		// callbacks.
		this.registerReceiver(this.wallpaperChangedReceiver, localIntentFilter);
		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.viewPager = ((PhotoViewPager)findViewById(R.id.pager));
		// Unit 1 is dip: a 16dp margin becomes 32px at density 2.0.
		this.viewPager.setPageMargin((int)TypedValue.applyDimension(1, 16.0F, getResources().getDisplayMetrics()));
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		// index_position comes from the launching intent. A missing extra or -1 leaves the pager
		// on its first page, and the jump is not animated.
		if (this.restorePosition)
		{
			Bundle localBundle = getIntent().getExtras();
			int i = -1;
			if (localBundle != null)
				i = localBundle.getInt("index_position", -1);
			if (i != -1)
				this.viewPager.setCurrentItem(i, false);
		}
		LinearLayout localLinearLayout1 = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdConfig.AdPlacements localAdPlacements2 = AdConfig.AdPlacements.CONTENT;
		AdLoader.loadBanner(this, localLinearLayout1, localAdPlacements2);
	}

	@Override
	public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
	{
		super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
		paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperEnabled)
			paramContextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (this.shareEnabled)
			paramContextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, paramMenu);
		if (paramMenu != null)
		{
			if (!this.captionsAvailable)
				paramMenu.removeItem(R.id.captions);
			if (!this.wallpaperEnabled)
				paramMenu.removeItem(R.id.set_as_wallpaper);
		}
		if (this.shareEnabled)
		{
			int i = R.string.options_menu_share;
			MenuItem localMenuItem = paramMenu.add(0, R.id.share, 0, i);
			if (localMenuItem != null)
			{
				// Value 2 is SHOW_AS_ACTION_ALWAYS, keeping share in the toolbar.
				localMenuItem.setShowAsAction(2);
				if (localMenuItem != null)
				{
					localMenuItem.setShowAsAction(2);
					int j = R.drawable.ic_share_black_24dp;
					localMenuItem.setIcon(j);
				}
			}
		}
		return super.onCreateOptionsMenu(paramMenu);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		View localView = findViewById(R.id.contentAdLayout);
		AdConfig.AdPlacements localAdPlacements = AdConfig.AdPlacements.CONTENT;
		AdLoader.loadBanner(this, (LinearLayout)localView, localAdPlacements);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(this.wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem)
	{
		switch (paramMenuItem.getItemId())
		{

		case R.id.set_as_wallpaper:
			checkStoragePermission();
			break;

		default:
			 return super.onOptionsItemSelected(paramMenuItem);
		case R.id.captions:
			boolean bool = captionsVisible;
			captionsVisible = (!bool);
			int i = this.viewPager.getCurrentItem();
			setFragmentCaptions(i, captionsVisible, true);
			// Only fragments still alive get the new state. Pages created later read
			// captionsVisible in getItem instead.
			for (int j = 0; j < this.pagerAdapter.getCount(); j++)
			{
				Fragment localFragment = null;
				WeakReference<Fragment> localWeakReference = this.pagerAdapter.fragmentRefs.get(j);
				if (localWeakReference != null)
					localFragment = localWeakReference.get();
				PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)localFragment;
				if ((j != i) && (localPhotoViewerFragment != null))
					localPhotoViewerFragment.setCaptionVisible(this.captionsVisible, false);
			}
			break;
		case R.id.share:
			Intent localIntent = createShareChooser(this.viewPager.getCurrentItem());
			if (localIntent != null)
				startActivity(localIntent);
			return true;
		}
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt)
	{
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
		// While scrolling, the page at paramInt1 and the one after it can both be on screen, so
		// both are brought in line with captionsVisible.
		setFragmentCaptions(paramInt1, this.captionsVisible, false);
		setFragmentCaptions(1 + paramInt1, this.captionsVisible, false);
	}

	@Override
	public void onPageSelected(int paramInt)
	{
		// Clears the pager's pageState before syncing captions for the page at paramInt.
		this.viewPager.pageState = null;
		setFragmentCaptions(paramInt, this.captionsVisible, false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only one permission is requested, so only the first grant result is checked. The
		// wallpaper is then set for the page now showing.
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
	protected void onRestoreInstanceState(Bundle paramBundle)
	{
		// Read before super so the value is in place when fragments are restored.
		if (paramBundle != null)
			captionsVisible = paramBundle.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(paramBundle);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle paramBundle)
	{
		super.onSaveInstanceState(paramBundle);
		if (paramBundle != null)
			paramBundle.putBoolean("CaptionState", this.captionsVisible);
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

	final class WallpaperChangedReceiver extends BroadcastReceiver
	{
		private WallpaperChangedReceiver()
		{
		}

		@Override
		public final void onReceive(Context paramContext, Intent paramIntent)
		{
			// Only a change this activity started shows the toast; the flag is reset so later
			// wallpaper changes by others stay silent.
			if (Photogallery_1616321892_67cf2907eb_Content.this.wallpaperSetPending)
			{
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(paramContext, R.string.wallpaper_set_successfully, 1).show();
				Photogallery_1616321892_67cf2907eb_Content.this.wallpaperSetPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Weak references let the state adapter drop destroyed fragments. destroyItem clears an
		 * entry, and instantiateItem replaces it.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap();

		public PhotoPagerAdapter(FragmentManager arg2)
		{
			super(arg2);
		}

		@Override
		public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
		{
			super.destroyItem(paramViewGroup, paramInt, paramObject);
			WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
			if (localWeakReference != null)
				localWeakReference.clear();
		}

		@Override
		public final int getCount()
		{
			// The page count is the length of the photo_files array. getItem indexes titles and
			// captions with the same position, so those arrays must be at least as long.
			return Photogallery_1616321892_67cf2907eb_Content.this.
					getResources().getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files).length;
		}

		@Override
		public final Fragment getItem(int paramInt)
		{
			Resources localResources = Photogallery_1616321892_67cf2907eb_Content.this.getResources();
			if (localResources != null)
			{
				String[] arrayOfString1 = localResources.getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_files);
				String[] arrayOfString2 = localResources.getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_titles);
				String[] arrayOfString3 = localResources.getStringArray(R.array.Photogallery_1616321892_67cf2907eb_photo_captions);
				if ((arrayOfString1 == null) || (arrayOfString2 == null) || (arrayOfString3 == null))
				{
					return null;
				}
				// Built the same way as getAssetPath, so pages and wallpaper/share use the same
				// asset.
				String str1 = "Photogallery_1616321892_67cf2907eb/gallery_2/" + arrayOfString1[paramInt];
				String str2 = arrayOfString2[paramInt];
				String str3 = arrayOfString3[paramInt];
				boolean bool = captionsVisible;
				ImageLoader localImageLoader = viewerConfig;
				return PhotoViewerFragment.newInstance(str1, str2, str3, bool, localImageLoader);
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
		{
			Object localObject = super.instantiateItem(paramViewGroup, paramInt);
			WeakReference localWeakReference;
			if (localObject != null)
			{
				PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)localObject;
				localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
				if (localWeakReference != null)
					localWeakReference.clear();
				Map localMap = this.fragmentRefs;
				Integer localInteger = Integer.valueOf(paramInt);
				localWeakReference = new WeakReference(localPhotoViewerFragment);
				localMap.put(localInteger, localWeakReference);
			}
			return localObject;
		}
	}


	private Intent createShareChooser(int paramInt) {

		if (!this.shareEnabled)
			return null;

		Intent localIntent1 = createShareIntent(paramInt);
		if (localIntent1 == null) {
			return null;
		}
		int i = R.string.share_using;
		CharSequence localCharSequence = getString(i);
		return Intent.createChooser(localIntent1, localCharSequence);
	}

	private Intent createShareIntent(int paramInt) {
		if (!this.shareEnabled)
			return null;

		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setType("image/*");
		String str1 = getAssetPath(paramInt);

		if (str1 != "") {

			// The copy is named by the current time in milliseconds plus the asset's extension, so
			// repeated shares write separate files in the private files directory. Any failure
			// while copying makes the method return null and nothing is shared.
			String str2 = str1.substring(str1.lastIndexOf("."));
			String str3 = System.currentTimeMillis() + str2;
			File localFile = new File(getFilesDir(), str3);
			InputStream localInputStream = null;
			FileOutputStream localFileOutputStream = null;

			try
			{
				localInputStream = getAssets().open(str1);
				byte[] arrayOfByte = new byte[1024];
				localFileOutputStream = new FileOutputStream(localFile);
				while (true)
				{
					// read returns -1 at the end of the asset; any count of zero or less ends the
					// copy.
					int i = localInputStream.read(arrayOfByte, 0, 1024);
					if (i <= 0) {
						break;
					}
					localFileOutputStream.write(arrayOfByte, 0, i);
				}
				localFileOutputStream.close();
				localInputStream.close();
				Context localContext = getApplicationContext();
				// The FileProvider authority is the package name plus ".provider".
				String str4 = getPackageName() + ".provider";
				Uri localUri = FileProviderWrapper.getUriForFile(localContext, str4, localFile);
				// Flag value 1 grants the receiving app read access to the content URI.
				localIntent.addFlags(1);
				localIntent.putExtra("android.intent.extra.STREAM", localUri);
				return localIntent;
			}
			catch (Exception localException)
			{
			}
			finally
			{
				// A failed copy leaves neither stream open.
				try
				{
					if (localFileOutputStream != null)
						localFileOutputStream.close();
					if (localInputStream != null)
						localInputStream.close();
				}
				catch (IOException localIOException)
				{
				}
			}

		}
		return null;
	}

	private void checkStoragePermission() {

		// Stored so the dialog callback asks with the same code; both request paths use 2, which
		// onRequestPermissionsResult handles.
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
								// Only the positive button triggers the request; any other answer
								// leaves the permission unrequested.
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

	private void setAsWallpaper(int paramInt) {
		if (this.wallpaperEnabled)
		{
			// From API level 9, or where ManufacturerHelper reports chooser support, the image
			// goes to a system "set as" chooser; otherwise the asset is streamed straight into
			// WallpaperManager.
			if ((Build.VERSION.SDK_INT >= 9) || (ManufacturerHelper.requiresChooser())) {
				attachAsWallpaper(paramInt);
			} else {
				String str1 = getAssetPath(paramInt);
				if (str1 != "")
				{
					try
					{
						// Set before setStream so the WALLPAPER_CHANGED broadcast shows the
						// success toast; cleared again if the asset cannot be opened.
						this.wallpaperSetPending = true;
						InputStream localInputStream = getResources().getAssets().open(str1);
						try {
							WallpaperManager.getInstance(this).setStream(localInputStream);
						} finally {
							localInputStream.close();
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException localIOException)
					{
						this.wallpaperSetPending = false;
						int i = R.string.failed_to_set_wallpaper;
						Toast.makeText(this, i, 1).show();
					}
				}
			}
		}
	}

	private void attachAsWallpaper(int paramInt) {
		if (!this.wallpaperEnabled)
			return;

		String str1 = getAssetPath(paramInt);
		if (str1 != "") {

			Uri localUri1 = exportImage(paramInt, this.wallpaperEnabled);
			if (localUri1 == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
				return;
			}
			File localFile = new File(localUri1.getPath());
			Uri localUri2 = findOrInsertMediaUri(this, localFile);
			if (localUri2 != null) {

				Intent localIntent1 = new Intent("android.intent.action.ATTACH_DATA");
				localIntent1.setDataAndType(localUri2, "image/*");
				localIntent1.putExtra("mimeType", "image/*");
				// Flag value 3 grants both read and write access on the content URI to the chosen
				// app.
				localIntent1.addFlags(3);
				int i = R.string.set_as_chooser_title;
				CharSequence localCharSequence = getString(i);
				Intent localIntent2 = Intent.createChooser(localIntent1, localCharSequence);
				// 268435456 is FLAG_ACTIVITY_NEW_TASK.
				localIntent2.addFlags(268435456);
				getActivityTitleForAnalytics();
				try
				{

					startActivity(localIntent2);
				}
				catch (ActivityNotFoundException localActivityNotFoundException)
				{

					// Reached only when no activity handles the ATTACH_DATA chooser. A
					// manufacturer handler is tried first, then a direct setStream of the asset.
					if (ManufacturerHelper.hasWallpaperFallback())
					{
						ManufacturerHelper.startWallpaperFallback(this);
					}
					else
					{
						try
						{
							if (str1 != "")
							{
								try
								{
									this.wallpaperSetPending = true;
									InputStream localInputStream = getResources().getAssets().open(str1);
									try {
										WallpaperManager.getInstance(this).setStream(localInputStream);
									} finally {
										localInputStream.close();
									}
									getActivityTitleForAnalytics();
									return;
								}
								catch (IOException localIOException)
								{
									this.wallpaperSetPending = false;
									int j = R.string.failed_to_set_wallpaper;
									Toast.makeText(this, j, 1).show();
								}
							}
						}
						catch (NullPointerException localNullPointerException)
						{
						}
					}
				}
			}
		}
	}

	private void showPermissionRationale(String message,
										 DialogInterface.OnClickListener listener) {

		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setMessage(message);
		localBuilder.setPositiveButton(android.R.string.ok, listener);
		localBuilder.setNegativeButton(android.R.string.cancel, listener);
		localBuilder.create().show();
	}

	// Copies the asset into the public pictures folder under a free name and asks the media scanner to index it.
	private Uri exportImage(int paramInt, boolean paramBoolean) {

		String str2;
		String str3;
		File localFile4 = null;
		String assetPath = getAssetPath(paramInt);
		if (assetPath != "") {
			Uri parse = Uri.parse(assetPath);
			if (parse != null) {
				String lastPathSegment = parse.getLastPathSegment();
				String substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				// In wallpaper mode the base name is "wallpaper" plus the asset's extension, e.g.
				// gallery_2/photo.png becomes wallpaper.png. Otherwise the whole last segment is
				// kept as the base name.
				if (paramBoolean) {
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						str2 = "wallpaper";
						str3 = ".jpg";
					} else {
						String substring2 = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						lastPathSegment = "wallpaper";
						str3 = substring2;
						str2 = lastPathSegment;
					}
				} else if (lastPathSegment == null || "".equals(lastPathSegment)) {
					str2 = "image";
					str3 = ".jpg";
				} else {
					str2 = lastPathSegment;
					str3 = substring;
				}


				File localFile2;
				// From API level 8 the public Pictures directory is asked for; both branches end
				// in an "HD Wallpaper" subfolder.
				if (Build.VERSION.SDK_INT >= 8) {
					File localFile3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					localFile2 = new File(localFile3, File.separator +
							"HD Wallpaper");
				} else {
					localFile2 = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +"HD Wallpaper");
				}
				if (!localFile2.exists()) {
					localFile2.mkdirs();
				}
				String str1 = localFile2.getAbsolutePath();
				if (str1 != null)
					str1 = makeUniqueFileUri(str1, str2, str3);
				Uri localUri2;
				if (str1 != null) {
					localUri2 = Uri.parse(str1);
					if (localUri2 != null) {
						localFile4 = new File(localUri2.getPath());
					}
				} else {
					localUri2 = null;
				}
				if (localFile4 != null) {
					try {
						AssetFileDescriptor localAssetFileDescriptor = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(localAssetFileDescriptor, localFile4);
						// Lets the media scanner index the new file so the gallery and
						// findOrInsertMediaUri can see it.
						Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri2);
						sendBroadcast(localIntent);
					} catch (IOException localIOException) {
						localIOException.printStackTrace();
						// Nothing was copied, so no uri is handed on.
						return null;
					}
				}
				// The returned file URI is what attachAsWallpaper turns back into a File to look
				// up in MediaStore.
				return localUri2;
			}
		}
		return null;
	}
}
