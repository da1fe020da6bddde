package com.RenteBex.mirasantika;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the edge to the ad network, which is not part of this build: it loads no ad and
 * leaves the ad layout empty.
 */
final class AdLoader {

    static void loadInto(Activity activity, LinearLayout linearlayout) {
    }
}
