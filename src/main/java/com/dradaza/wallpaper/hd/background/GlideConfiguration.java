/*
 * Glide module that sets image decoding options and registers no extra components.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder glideBuilder) {
		// Prefers 32-bit ARGB_8888, keeping alpha and full colour at four bytes per pixel.
		glideBuilder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}
