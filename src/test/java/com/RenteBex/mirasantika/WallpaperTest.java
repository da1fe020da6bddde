/*
 * Runs "set as wallpaper" (menu group 1) under three conditions: with write permission granted,
 * with it asked for and refused or granted, and with no app to take the set-as chooser. Each path
 * is checked by what lands on disk, in started intents, in WallpaperManager or in toasts.
 */
package com.RenteBex.mirasantika;

import static com.RenteBex.mirasantika.GalleryTest.FOLDER;
import static com.RenteBex.mirasantika.GalleryTest.assetBytes;
import static com.RenteBex.mirasantika.GalleryTest.choose;
import static com.RenteBex.mirasantika.GalleryTest.longPress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "set as wallpaper" action. The test side plays the phone where Robolectric does not: it
 * grants or answers the permission request as the system would, sends WALLPAPER_CHANGED after
 * WallpaperManager is given a wallpaper, and (pom.xml) drops Robolectric's own media provider,
 * which refuses the "_data" rows that a phone gives a targetSdk-28 app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * The permission that the copy to public storage depends on.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Robolectric delivers a permission request as a started activity with this action.
     */
    static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Copies go under Pictures, in a folder named after the gallery title.
     */
    static File copy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tribal Tattoo Design/" + name);
    }

    @Test
    public void withWriteAccessCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        // Granted before launch, so the action copies at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Gallery212328 activity = LaunchApp.launch();
        byte[] photo = assetBytes(activity, FOLDER + "photo_2.png");
        choose(longPress(activity, 1), 1);
        assertArrayEquals(photo, Files.readAllBytes(copy("wallpaper.png").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The trailing numeric row id is stripped, leaving only the images collection URI to
        // compare.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceAll("/\\d+$", ""));

        choose(longPress(activity, 1), 1);
        // The second copy is written as wallpaper1.png, since wallpaper.png already exists.
        assertArrayEquals(photo, Files.readAllBytes(copy("wallpaper1.png").toPath()));
    }

    @Test
    public void withoutWriteAccessAsksAndResumesOnlyOnAGrant() throws Exception {
        Gallery212328 activity = LaunchApp.launch();
        ShadowActivity shadow = shadowOf(activity);
        choose(longPress(activity, 1), 1);
        // The request that the action sends uses request code 2.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        answer(shadow, -1);
        assertFalse(copy("wallpaper.png").exists());
        // A denial leaves no copy and starts no chooser.
        assertNull(shadow.getNextStartedActivity());

        // Asked before and refused: the rationale shows first, and its positive button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        choose(longPress(activity, 1), 1);
        // While the rationale dialog is showing, no permission request has been started yet.
        assertNull(shadow.getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the button click is handled and the request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Granted at the application level first, so the later check after the answer sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        answer(shadow, 0);
        // A grant resumes the pending action, so the copy appears without another long press.
        assertArrayEquals(assetBytes(activity, FOLDER + "photo_2.png"), Files.readAllBytes(copy("wallpaper.png").toPath()));
    }

    /** The system's answer to the pending permission request: 0 granted, -1 denied. */
    static void answer(ShadowActivity shadow, int result) {
        Intent request = shadow.getNextStartedActivity();
        assertEquals(REQUEST, request.getAction());
        // The result carries the permission names and their results as parallel arrays, one entry
        // each.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {WRITE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
    }

    @Test
    public void withNoSetAsAppWallpaperManagerTakesThePhotoAndToastsOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // With activity checking on, starting an intent that no activity resolves throws. That
        // leaves no set-as app and sends the action to WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery212328 activity = LaunchApp.launch();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        activity.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change that the app did not cause shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // Position 2 is photo_3.png, which must become the system wallpaper.
        choose(longPress(activity, 2), 1);
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(GalleryTest.decode(activity, FOLDER + "photo_3.png")));
        activity.sendBroadcast(changed);
        activity.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts after a single set give exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
