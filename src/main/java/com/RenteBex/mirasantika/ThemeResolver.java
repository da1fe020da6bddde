package com.RenteBex.mirasantika;

import android.content.Context;

final class ThemeResolver {

    // The screens take the application's theme from the manifest.
    static int resolve(Context context) {
        return context.getApplicationInfo().theme;
    }
}
