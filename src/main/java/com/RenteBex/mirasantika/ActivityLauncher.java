/*
 * Starts the given intent from the given activity, with nothing added.
 */
package com.RenteBex.mirasantika;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
