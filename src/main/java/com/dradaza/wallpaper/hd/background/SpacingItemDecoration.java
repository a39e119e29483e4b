/*
 * Converts a dp spacing to pixels once with the display density and adds it on all four sides of
 * every item, so neighbouring cells end up twice that distance apart and edge cells once from the
 * border.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given spacing, in dp, around each grid cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, float spacingDp) {
        // Example: 4 dp on a density 2.0 display gives 8 px; the cast drops fractions, so 1.5 px
        // becomes 1.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
