/* Stand-in for an SDK 36 class that SDK 35's android-all lacks but Robolectric 4.18.1's ShadowWallpaperManager names:
   without it WallpaperManager fails to load under Robolectric. */
package android.app.wallpaper;

/**
 * Has no members beyond the implicit constructor and is final, so nothing can extend it.
 */
public final class WallpaperDescription {
}
