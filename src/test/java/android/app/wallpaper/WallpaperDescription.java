package android.app.wallpaper;

/**
 * Stand-in for a platform class of API 36 that the host's android-all 15 lacks: Robolectric
 * 4.18.1's ShadowWallpaperManager names it, so WallpaperManager does not load without it.
 */
public final class WallpaperDescription {
}
