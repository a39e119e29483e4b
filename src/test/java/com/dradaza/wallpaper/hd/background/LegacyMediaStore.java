/*
 * Registers a provider under the "media" authority whose insert always answers with id 1 appended
 * to the given uri, while every query finds nothing. Code that inserts a freshly written file and
 * then uses the returned uri can therefore run under Robolectric.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test stand-in for the device's media store as legacy storage has it: a file just written has no
 * row yet, and inserting its path gives it a content uri. (Robolectric's own media provider refuses
 * every insert of a path.)
 */
class LegacyMediaStore extends ContentProvider {
    static void install() {
        ShadowContentResolver.registerProviderInternal("media", new LegacyMediaStore());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null cursor for every query means no file is ever found as already indexed.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert appends the same id 1, so repeated inserts all return the same uri.
        return ContentUris.withAppendedId(uri, 1);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates always report zero rows changed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
