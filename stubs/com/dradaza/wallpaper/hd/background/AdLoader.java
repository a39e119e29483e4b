// Stand-in for the ad network, which is not rebuilt: no ad is served and the ad slot is hidden.
package com.dradaza.wallpaper.hd.background;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.AdPlacements placement) {
        loadAd(activity, adLayout);
    }
}
