/*
 * A RecyclerView that clears its adapter whenever it is detached from its window; the constructors
 * just pass through.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	  public DetachingRecyclerView(Context context) {
	    super(context);
	  }

	  public DetachingRecyclerView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }

	  /**
	   * Passing true to swapAdapter removes and recycles the current item views as the adapter is
	   * cleared.
	   */
	  @Override public void onDetachedFromWindow() {
	    super.onDetachedFromWindow();

	    // Drops the adapter once the view leaves its window.
	    swapAdapter(null, true);
	  }
}
