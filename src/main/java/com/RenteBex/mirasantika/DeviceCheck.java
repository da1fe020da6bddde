package com.RenteBex.mirasantika;

import android.os.Build;

final class DeviceCheck {

    // Amazon's Kindle Fire devices let no app set the wallpaper.
    static boolean isWallpaperRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
