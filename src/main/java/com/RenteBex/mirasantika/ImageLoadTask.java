/*
 * ImageLoader.getDrawable starts this task with itself as the one argument, so loaders[0] is
 * always that loader. The view's tag must be set to the asset path before the task runs. The tag
 * ties the view to the request, and clearing it signals that the load is done.
 */
package com.RenteBex.mirasantika;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread into the loader's cache, then shows it in the view
 * if the view's tag still names that asset, and clears the tag.
 */
public class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;
    private final Resources resources;

    public ImageLoadTask(ImageView imageview, String path) {
        imageView = imageview;
        this.path = path;
        // Taken once here, so doInBackground opens assets through these resources and not through
        // the view.
        resources = imageview.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(ImageLoader... loaders) {
        try (InputStream inputstream = resources.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
            // A stream that does not decode to a bitmap gives null, so nothing is cached or shown.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable bitmapdrawable = new BitmapDrawable(resources, bitmap);
            // Cached before being returned, so a later getDrawable for this path finds it even if
            // the view is no longer waiting for it.
            loaders[0].cache.put(path, bitmapdrawable);
            return bitmapdrawable;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable bitmapdrawable) {
        // If the view was rebound to another path, its tag differs and the image stays only in the
        // cache.
        if (bitmapdrawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(bitmapdrawable);
            // A null tag marks the load as finished; the tests wait for every thumbnail's tag to
            // become null.
            imageView.setTag(null);
        }
    }
}
