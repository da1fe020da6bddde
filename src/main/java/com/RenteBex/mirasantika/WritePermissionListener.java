/*
 * Handles both buttons of the storage permission rationale dialog, asking for write access again
 * only on the positive one.
 */
package com.RenteBex.mirasantika;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class WritePermissionListener implements android.content.DialogInterface.OnClickListener {

    /**
     * The activity that shows the dialog and receives the permission result.
     */
    final Gallery212328 activity;

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // This listener serves both dialog buttons, so the negative one
        // does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Uses the activity's pendingRequestCode so the answer reaches its handler, which then
            // sets the wallpaper.
            ActivityCompat.requestPermissions(activity, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
            }, activity.pendingRequestCode);
        }
    }

    WritePermissionListener(Gallery212328 activity) {
        super();
        this.activity = activity;
    }
}
