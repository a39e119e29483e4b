/*
 * Serves the app's bundled assets through a read-only content provider. onCreate caches the
 * AssetManager, and each open or query call maps a URI path such as /img/a.jpg to the asset name
 * img/a.jpg. Opens return an asset file descriptor, and queries return a one-row cursor describing
 * the file. Every file is reported as image/jpeg, and the write operations change nothing.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate, which the platform runs before any query or open call.
     */
    private AssetManager assetManager;

    /**
     * Builds the user-facing error text with the URI put into a string resource; every failed open
     * uses it.
     */
    private static String getErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Assets can't be changed, so delete, insert and update report nothing affected.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Same MIME type for every URI, matching what query reports.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash: /img/a.jpg becomes the asset name img/a.jpg.
        String file = uri.getPath().substring(1);
        if (file == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            // openFd fails for assets stored compressed in the package; that IOException, like a
            // missing asset, becomes the FileNotFoundException this method declares.
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are ignored.
        String file = uri.getPath().substring(1);
        if (file == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String file = uri.getPath().substring(1);
        // Zero stands for an unknown size, whether the asset could not be opened or is empty; the
        // SIZE column is then left out.
        long fileSize = 0;
        if (file != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(file);
                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once.
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                        /* Ignore. */
                    }
                }
            } catch (IOException e) {
                // Ignore
            }
        }

        MatrixCursor cursor = new MatrixCursor(fileSize == 0
                ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});

        // Name and DATA both hold the last path segment: for /img/a.jpg of 2048 bytes the row is
        // a.jpg, 2048, image/jpeg, a.jpg.
        cursor.addRow(fileSize == 0
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
