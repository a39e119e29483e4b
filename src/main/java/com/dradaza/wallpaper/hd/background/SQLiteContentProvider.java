/*
 * Abstract ContentProvider base holding a per-thread Boolean flag, null until a thread sets it.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

  // Per-thread state flag
  private final ThreadLocal<Boolean> transactionState_ = new ThreadLocal<Boolean>();

}
