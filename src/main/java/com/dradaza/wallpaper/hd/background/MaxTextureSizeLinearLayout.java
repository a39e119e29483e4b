/*
 * Reads the GPU's maximum bitmap size from the canvas on the first draw and stores it in the
 * shared static MaxTextureSize fields, then turns further drawing off.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout skips onDraw by default; clearing the flag makes the first draw happen.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware canvas reports the texture limit, and these getters need API 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            MaxTextureSize.width = canvas.getMaximumBitmapWidth();
            MaxTextureSize.height = canvas.getMaximumBitmapHeight();
        }

        // Later frames skip onDraw even if nothing was recorded.
        setWillNotDraw(true);
    }
}
