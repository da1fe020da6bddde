package com.RenteBex.mirasantika;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperHelper {

    // The ATTACH_DATA "set as" chooser is used from Gingerbread on, and where there is no
    // WallpaperManager to set the wallpaper directly.
    static boolean supportsChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || hasFallback();
    }

    // WallpaperManager came with Eclair (API 5); before it only the system's picker is left.
    static boolean hasFallback() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    static void openFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
