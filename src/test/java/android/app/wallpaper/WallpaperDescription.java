package android.app.wallpaper;

/**
 * Test-side placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, so WallpaperManager cannot load on SDK 35 without a class of this name.
 */
public final class WallpaperDescription {
}
