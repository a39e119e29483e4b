/*
 * A ViewPager that keeps the last state handed to onRestoreInstanceState in a package-visible
 * field before the pager restores itself, so code in the package can read it afterwards.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screens' pager; keeps the state it last restored until a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    Parcelable pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Kept as given, not copied; nothing here clears it, so it holds until the next restore
        // replaces it.
        pageState = state;
        super.onRestoreInstanceState(state);
    }
}
