/*
 * Drives the gallery the way a user would: through LaunchApp.launch(), taps, long presses and menu
 * rows. Results are checked against the asset files themselves. longPress and choose select a menu
 * action by its group id, and WallpaperTest reuses them together with FOLDER, decode and
 * assetBytes.
 */
package com.RenteBex.mirasantika;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The asset folder that the photo screen and the provider URIs also use.
     */
    static final String FOLDER = "Gallery212328/gallery_1016439_811309_212328/";

    @Test
    public void startShowsTitleAndGridOfThumbnails() throws Exception {
        // A cold start: the process's image cache begins empty, so each thumbnail comes through its task.
        ImageLoader.getInstance(RuntimeEnvironment.getApplication()).cache.evictAll();
        // Returns only after every thumbnail's tag is null, meaning each load task has finished.
        Gallery212328 activity = LaunchApp.launch();
        assertEquals("Tribal Tattoo Design", activity.getSupportActionBar().getTitle());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery212328_photo_index_files);
        // Every thumbnail is laid out as a child at once, so child i is the thumbnail at position
        // i.
        assertEquals(thumbnails.length, recycler.getChildCount());
        assertTrue(((GridLayoutManager) recycler.getLayoutManager()).getSpanCount() >= 3);
        // Items 0 and 2 share a top edge, so the first row holds at least three columns.
        assertEquals(recycler.getChildAt(0).getTop(), recycler.getChildAt(2).getTop());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // A null tag shows that the task for this view ran to onPostExecute.
            assertNull(thumbnail.getTag());
            // The very object in the cache is the one shown, so the image came through the task
            // and was not decoded separately.
            assertSame(thumbnail.getDrawable(), ImageLoader.getInstance(activity).cache.get(FOLDER + thumbnails[i]));
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(decode(activity, FOLDER + thumbnails[i])));
        }
    }

    @Test
    public void tapOpensThatPhotosScreen() throws Exception {
        // No eviction here, so thumbnails may come straight from the cache filled by earlier
        // tests.
        Gallery212328 activity = LaunchApp.launch();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery212328_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped position travels as the "index_position" extra.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // Built from the captured intent, so the photo screen reads the same extra a real start
        // would give it.
        Gallery212328_Content content = Robolectric.buildActivity(Gallery212328_Content.class, intent).setup().get();
        assertEquals("Tribal Tattoo Design", content.getSupportActionBar().getTitle());
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(decode(content, FOLDER + "photo_2.png")));
        // The negative check rules out the screen ignoring the extra and showing its default
        // position 0.
        assertFalse(shown.sameAs(decode(content, FOLDER + "photo_1.png")));
    }

    @Test
    public void longPressMenuOffersWallpaperAndShareForThatPosition() throws Exception {
        // The long press is on position 2, the third thumbnail.
        AlertDialog menu = longPress(LaunchApp.launch(), 2);
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        MenuItem wallpaper = (MenuItem) items.getItem(0);
        MenuItem share = (MenuItem) items.getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
        assertEquals(1, wallpaper.getGroupId());
        assertEquals("Share", share.getTitle().toString());
        // The actions are told apart by group id (1 for wallpaper, 3 for share), which is what
        // choose matches on.
        assertEquals(3, share.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        // Both items carry the pressed position as their item id.
        assertEquals(2, share.getItemId());
    }

    @Test
    public void shareHandsOverThatPhotosBytesThroughTheProvider() throws Exception {
        Gallery212328 activity = LaunchApp.launch();
        // Long-presses position 1 and picks the Share row, group 3.
        choose(longPress(activity, 1), 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's class name and the path is the asset path, which
        // FileAssetProvider opens after dropping the leading slash.
        assertEquals("content://com.RenteBex.mirasantika.provider.FileAssetProvider/" + FOLDER + "photo_2.png", stream.toString());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Reading through the content resolver must give exactly the asset's bytes, so no
            // re-encoding takes place.
            assertArrayEquals(assetBytes(activity, FOLDER + "photo_2.png"), readAll(in));
        }
    }

    @Test
    public void wallpaperIsRestrictedOnlyWhereAppsCannotSetIt() {
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(DeviceCheck.isWallpaperRestricted());
        ShadowBuild.setManufacturer("Google");
        // Any manufacturer other than Amazon, compared without case, is not restricted.
        assertFalse(DeviceCheck.isWallpaperRestricted());
    }

    /** A long press on the thumbnail at that position; returns the context menu it shows. */
    static AlertDialog longPress(Gallery212328 activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
        // The dialog shown most recently is taken as the menu that the long press opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the menu's row of that group, as a finger would. */
    static void choose(AlertDialog menu, int groupId) {
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Rows are matched by group id and not by index, so a change in row order does not
            // break callers.
            if (((MenuItem) items.getItem(i)).getGroupId() == groupId) {
                shadowOf(menu.getListView()).performItemClick(i);
                return;
            }
        }
        // Fails the test when the menu has no row for that action.
        throw new AssertionError("no menu item of group " + groupId);
    }

    static Bitmap decode(android.content.Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            // Decoded without options, the same way the app decodes, so sameAs compares like with
            // like.
            return BitmapFactory.decodeStream(in);
        }
    }

    static byte[] assetBytes(android.content.Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in chunks of 8192 bytes until read returns -1 at end of stream; an empty stream
        // gives an empty array.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
