package android.app.wallpaper;

/**
 * The phone's part, test side only: WallpaperManager at sdk 35 names this class when it loads,
 * and Robolectric's android-all 15 lacks it. Nothing uses it beyond that.
 */
public class WallpaperDescription {
}
