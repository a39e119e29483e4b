// Stand-in for the ad network's configuration, which is not rebuilt: it only names the ad placements.
package com.dradaza.wallpaper.hd.background;

public class AdConfig {
    public enum AdPlacements {
        CONTENT
    }
}
