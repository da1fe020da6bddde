/*
 * Shows the bundled photos as a grid of thumbnails, opens a content screen on a tap, and offers a
 * long-press menu to set a photo as wallpaper or to share it. onCreate sizes the cells from the
 * display and wires PhotoAdapter, whose view holders report taps through PhotoClickListener and
 * build the context menu. onContextItemSelected reads the action from the menu group id (1
 * wallpaper, 3 share) and the photo from the item id, which is the adapter position. A wallpaper
 * request first checks storage write permission and keeps the position in pendingPosition until
 * onRequestPermissionsResult can continue. setAsWallpaper copies the asset to public storage,
 * resolves a MediaStore URI and offers a "set as" chooser, falling back to WallpaperManager;
 * wallpaperPending lets WallpaperReceiver confirm a direct set with a toast.
 */
package com.RenteBex.mirasantika;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery212328 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static switch read by the onContextItemSelected handler and by the view holders, which use
     * it both to add the share entry and to decide whether to attach a context menu at all.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; it gates the menu entry, the handler branch and
     * setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperRestricted();

    /**
     * Shared by every instance; used here only to decide banner visibility.
     */
    private static AndromoActivity.NavHelper navHelper = new AndromoActivity.NavHelper();
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 just before a permission request. WritePermissionListener sends it as the request
     * code, and onRequestPermissionsResult acts only on 2, so the two must match.
     */
    int pendingRequestCode;
    /**
     * Holds the photo position across the permission round trip, so the wallpaper can be set after
     * the user answers.
     */
    private int pendingPosition;
    /**
     * -1 means not resolved yet; onCreate fills it once.
     */
    int themeIndex = -1;

    private int selectedIndex = -1;
    /**
     * True from the start of a direct wallpaper set until the change broadcast arrives or the set
     * fails.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both values are computed from the display in onCreate; itemSize ends up as the square
     * thumbnail edge in pixels.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a plain vertical list.
     */
    private int layoutMode = 1;

    // Copies the photo asset into the public pictures folder and returns the file URI of the copy,
    // or null when the copy fails.
    private Uri prepareImageUri(int position, boolean asWallpaper) {
        // An empty path means the position has no photo, and nothing is copied.
        String assetPath = getPhotoPath(position);
        File file = null;
        if (assetPath == "") {
            return null;
        }
        Uri uri = Uri.parse(assetPath);
        if (uri == null) {
            return null;
        }
        String name = uri.getLastPathSegment();
        // The extension keeps its dot, for example ".png" from "a.png".
        String extension = name.substring(name.lastIndexOf("."));
        // With asWallpaper set, the copy is named "wallpaper" but keeps the asset's extension, e.g.
        // "tribal.png" becomes "wallpaper.png".
        if (asWallpaper) {
            if (name == null || "".equals(name)) {
                name = "wallpaper";
                extension = ".jpg";
            } else {
                extension = name.substring(name.lastIndexOf("."));
                name = "wallpaper";
            }
        } else if (name == null || "".equals(name)) {
            // Only a missing name gets the fallback "image.jpg"; otherwise the copy keeps the
            // asset's own name.
            name = "image";
            extension = ".jpg";
        }
        File folder;
        // From API 8 the public pictures directory is used; older platforms build the same path by
        // hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tribal Tattoo Design");
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tribal Tattoo Design");
        }
        if (!folder.exists()) {
            // If the folder cannot be created, the FileOutputStream in copyAsset throws, and the
            // catch below returns null.
            folder.mkdirs();
        }
        String url = folder.getAbsolutePath();
        if (url != null) {
            // Picks a free name so an earlier copy, such as a previous wallpaper, is never
            // overwritten.
            url = uniqueFileUrl(url, name, extension);
        }
        if (url != null) {
            uri = Uri.parse(url);
            if (uri != null) {
                file = new File(uri.getPath());
            }
        } else {
            uri = null;
        }
        if (file != null) {
            try {
                // openFd works only on assets stored uncompressed in the package; a compressed one
                // throws here and the method returns null.
                copyAsset(getResources().getAssets().openFd(assetPath), file);
                // Asks the media scanner to index the copy, which lets setAsWallpaper later find
                // its MediaStore row by path.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                return uri;
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                // A partial copy is removed and never handed on.
                file.delete();
                return null;
            }
        }
        return uri;
    }

    // Returns a "file://" URL for a name in the folder that is not taken yet, numbering the name if needed.
    private static String uniqueFileUrl(String folder, String name, String extension) {
        // Numbers go between name and extension: if "wallpaper.png" exists the next tries are
        // "wallpaper1.png", "wallpaper2.png" and so on until a free one is found.
        String fileName = name + extension;
        File file = new File(folder, fileName);
        int number = 0;
        while (file.exists()) {
            number++;
            fileName = name + number + extension;
            file = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks; the caller deletes the file if this throws.
     */
    private static void copyAsset(AssetFileDescriptor assetfiledescriptor, File file) throws IOException {
        InputStream inputstream = null;
        OutputStream outputstream = null;
        boolean copied = false;
        try {
            try {
                byte[] buffer = new byte[8192];
                inputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
                outputstream = new BufferedOutputStream(new FileOutputStream(file));
                do {
                    int count = inputstream.read(buffer);
                    // read returns -1 at the end of the asset; shorter reads are written with
                    // their exact count.
                    if (count == -1)
                        break;
                    outputstream.write(buffer, 0, count);
                } while (true);
                // Marks success so the finally block closes nothing and the closing below runs
                // instead.
                copied = true;
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                throw ioexception;
            }
        } finally {
            // On failure close whatever was opened; a failing close replaces the original error.
            if (!copied) {
                try {
                    if (inputstream != null) {
                        inputstream.close();
                    }
                    if (outputstream != null) {
                        outputstream.close();
                    }
                } catch (IOException closeexception) {
                    closeexception.printStackTrace();
                    throw closeexception;
                }
            }
        }
        // Closing the buffered output flushes its last bytes, so an error here still means an
        // incomplete file and is passed on.
        try {
            inputstream.close();
            outputstream.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            throw ioexception;
        }
    }

    /**
     * Maps a list position to an asset path. Positions come from the adapter, which counts the
     * thumbnail array, so that array and the photo files array must line up in order and length.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery212328_photo_files);
        if (photoFiles[position] == "") {
            return "";
        } else {
            return "Gallery212328/gallery_1016439_811309_212328/" + photoFiles[position];
        }
    }

    /**
     * Sets the photo at position as wallpaper, either directly through WallpaperManager or by
     * handing a MediaStore URI to a "set as" chooser.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        // Old platforms set the wallpaper directly unless the chooser is supported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast that follows finds
                    // it true and shows the success toast.
                    wallpaperPending = true;
                    InputStream inputstream = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputstream);
                    } finally {
                        inputstream.close();
                    }
                    return;
                } catch (IOException ioexception) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // An empty path ends the call without any message.
            return;
        }
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(position);
            if (assetPath == "") {
                return;
            }
            // wallpaperEnabled is true on this path, so the copy is always named "wallpaper" with
            // the asset's extension.
            Uri uri = prepareImageUri(position, wallpaperEnabled);
            if (uri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(uri.getPath());
            String filePath = file.getAbsolutePath();
            // Looks for the copy's MediaStore row by its file path in the "_data" column.
            Cursor cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                "_id"
            }, "_data=? ", new String[]{
                filePath
            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("_data", filePath);
                uri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
            } else {
                // With no row and no file, uri stays null and nothing further happens.
                uri = null;
            }
            if (cursor != null) {
                cursor.close();
            }
            if (uri != null) {
                Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                attachIntent.setDataAndType(uri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                // Read and write access to the URI are granted, letting
                // the receiving app open the image.
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                // Needed to start the chooser in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException activitynotfoundexception) {
                    // With no app to handle the chooser, a helper fallback is tried first, and
                    // only then a direct WallpaperManager set.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.openFallback(this);
                        return;
                    }
                    try {
                        if (assetPath != "") {
                            try {
                                wallpaperPending = true;
                                InputStream inputstream = getResources().getAssets().open(assetPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(inputstream);
                                } finally {
                                    inputstream.close();
                                }
                                return;
                            } catch (IOException ioexception) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        return;
                    } catch (NullPointerException nullpointerexception) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            Intent intent = new Intent(this, Class.forName("com.RenteBex.mirasantika.Gallery212328_Content"));
            // The content screen is looked up by name; if it cannot be
            // found, the tap does nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content screen reads the tapped position from the "index_position" extra.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException classnotfoundexception) {
        }
    }

    @Override
    protected final boolean usesAdLayout() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery212328_activity_title);
    }

    @Override
    protected final boolean isBannerEnabled() {
        // Banner visibility is left to the shared navHelper.
        return navHelper.shouldShow(this, "none");
    }

    @Override
    protected final void inflateContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        // After the base class loads, the content ad goes into contentAdLayout.
        AdLoader.loadInto(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        // The item id carries the adapter position and the group id carries the action, as set in
        // PhotoViewHolder.onCreateContextMenu.
        int position = menuitem.getItemId();
        // -1 is RecyclerView.NO_POSITION, given when the holder was no longer bound as the menu
        // opened.
        if (position == -1) {
            return super.onContextItemSelected(menuitem);
        }
        switch (menuitem.getGroupId()) {
            default:
                return super.onContextItemSelected(menuitem);

            case 1:
                if (wallpaperEnabled) {
                    pendingRequestCode = 2;
                    pendingPosition = position;
                    // The wallpaper is set immediately only when write
                    // access is already held.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // When the user has denied before, a dialog explains the request; its
                        // listener then asks again with pendingRequestCode.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            android.content.DialogInterface.OnClickListener onclicklistener = new WritePermissionListener(this);
                            new AlertDialog.Builder(this).setMessage(R.string.file_save_permission_request).setPositiveButton(android.R.string.ok, onclicklistener).setNegativeButton(android.R.string.cancel, onclicklistener).create().show();
                            return true;
                        } else {
                            // The request code 2 is what onRequestPermissionsResult expects.
                            ActivityCompat.requestPermissions(this, new String[]{
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                            }, 2);
                            return true;
                        }
                    }
                    setAsWallpaper(pendingPosition);
                }
                break;

            case 2:
                // The menu built in this file adds only groups 1 and 3, so this case does nothing
                // and the item counts as handled.
                break;

            case 3:
                if (shareEnabled) {
                    Intent chooser;
                    if (shareEnabled) {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        String photoPath = getPhotoPath(position);
                        // The MIME type follows the extension after the last dot, for example
                        // "a.jpg" gives "jpg" and so "image/jpeg".
                        sendIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(photoPath.substring(photoPath.lastIndexOf(".") + 1)));
                        if (photoPath != "") {
                            // The photo is shared straight from assets through the app's
                            // FileAssetProvider, so no copy to storage is made. The type follows
                            // the file's extension.
                            sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.RenteBex.mirasantika.provider.FileAssetProvider/" + photoPath));
                            chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        } else {
                            chooser = null;
                        }
                    } else {
                        chooser = null;
                    }
                    // Without a chooser the item still counts as handled by the final return.
                    if (chooser != null) {
                        startActivity(chooser);
                        return true;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets WallpaperReceiver see wallpaper changes while the activity exists.
        registerReceiver(wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (themeIndex == -1) {
            themeIndex = ThemeResolver.resolve(this);
        }
        initContentView();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Thumbnails fill the screen width, at least three per row.
            Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // For a 1000 x 1920 display: min(333, 640) is 333; 1000 / 333 gives 3 columns, but
            // 1000 / 333.0 is about 3.003, so spanCount rises to 4.
            itemSize = (Math.min(display.getWidth() / 3, display.getHeight() / 3));
            spanCount = display.getWidth() / itemSize;
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount++;
            }
            // The edge is recomputed so the cells split the width evenly: 1000 / 4 gives 250
            // pixels in the example above.
            itemSize = (display.getWidth() / spanCount);
            // Item size does not depend on the adapter contents, so RecyclerView can skip relayout
            // on content changes.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, itemSize, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        AdLoader.loadInto(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the base class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array means the request was cancelled; a denial also leaves the
        // wallpaper unset without a message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(pendingPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only when this activity started the change; other wallpaper changes
     * are ignored.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies square thumbnail cells for the grid and passes taps on to the PhotoClickListener it
     * is given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private PhotoClickListener clickListener;
        private int thumbnailSize;
        /**
         * The thumbnail list comes from its own array resource, separate from the full-size photo
         * array used by getPhotoPath.
         */
        int thumbnailFilesArrayId = R.array.Gallery212328_photo_index_files;
        String[] thumbnailFiles;
        Resources resources;

        @Override
        public final int getItemCount() {
            // The list length, and so the range of every position used elsewhere, comes from the
            // thumbnail array.
            return thumbnailFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            PhotoViewHolder photoviewholder = (PhotoViewHolder) viewholder;
            if (photoviewholder == null)
                return;
            if (photoviewholder.thumbnail != null) {
                String path = "Gallery212328/gallery_1016439_811309_212328/" + thumbnailFiles[position];
                // The tag marks which path the view is waiting for; it is cleared when a drawable
                // is available at once.
                photoviewholder.thumbnail.setTag(path);
                // When getDrawable returns null, the view keeps its tag and the ImageLoadTask
                // built for this view and path goes to the loader.
                BitmapDrawable bitmapdrawable = imageLoader.getDrawable(path, new ImageLoadTask(photoviewholder.thumbnail, path));
                if (bitmapdrawable != null) {
                    photoviewholder.thumbnail.setImageDrawable(bitmapdrawable);
                    photoviewholder.thumbnail.setTag(null);
                    return;
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
            // Each cell gets the computed edge size and the shared click listener.
            return new PhotoViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.index_grid_entry, viewgroup, false), thumbnailSize, clickListener);
        }

        public PhotoAdapter(Context context, int size, PhotoClickListener photoclicklistener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // The thumbnail names are read once here; later changes to the resource are not seen.
            thumbnailFiles = resources.getStringArray(thumbnailFilesArrayId);
            thumbnailSize = size;
            clickListener = photoclicklistener;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, android.view.View.OnCreateContextMenuListener {

            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            @Override
            public final void onClick(View view) {
                if (clickListener == null) {
                    return;
                } else {
                    // The click is passed on with the holder's current adapter position.
                    clickListener.onPhotoClick(getAdapterPosition());
                    return;
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
                // The position becomes each menu item's id, which onContextItemSelected reads
                // back.
                int position = getAdapterPosition();
                contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 means wallpaper in onContextItemSelected.
                    contextmenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // Group 3 means share in onContextItemSelected.
                    contextmenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

            public PhotoViewHolder(View view, int size, PhotoClickListener photoclicklistener) {
                super(view);
                clickListener = photoclicklistener;
                view.setOnClickListener(this);
                // A context menu is attached only when at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both size, so every thumbnail is square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }
        }

    }

}
